/*
 * Read and write view of a movement packet: position, rotation, ground state and flags saying
 * which of position and rotation the packet carries.
 */
package org.tallatec.imanityspigot.packet.wrappers;

public interface MovementPacketWrapper {

    double getX();
    double getY();
    double getZ();

    float getPitch();
    float getYaw();

    boolean onGround();
    boolean hasPosition();
    boolean hasRotation();

    void setX(double x);
    void setY(double y);
    void setZ(double z);

    void setPitch(float pitch);
    void setYaw(float yaw);

    void setOnGround(boolean onGround);

    void setHasPosition(boolean hasPosition);
    void setHasRotation(boolean hasRotation);

    /**
     * Exposes the underlying packet that the accessors read and change.
     */
    Object getPacketObject();

}
