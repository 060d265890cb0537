/*
 * Exposes and edits the fields of one player-move packet without copying them. Every getter reads
 * the packet directly, and every setter writes straight into it.
 */
package org.tallatec.imanityspigot.packet.wrappers;

import host.MovePacket;

/**
 * Reads and writes the server's player-move packet itself.
 */
public class MovementPacketWrapperImpl implements MovementPacketWrapper {

    /**
     * This is the packet object itself, so handler changes reach whatever later reads the packet.
     */
    private final MovePacket packet;

    public MovementPacketWrapperImpl(MovePacket packet) {
        this.packet = packet;
    }

    @Override public double getX() { return this.packet.x; }
    @Override public double getY() { return this.packet.y; }
    @Override public double getZ() { return this.packet.z; }
    @Override public float getPitch() { return this.packet.pitch; }
    @Override public float getYaw() { return this.packet.yaw; }
    @Override public boolean onGround() { return this.packet.onGround; }
    @Override public boolean hasPosition() { return this.packet.hasPosition; }
    @Override public boolean hasRotation() { return this.packet.hasRotation; }
    /**
     * A new position is written as given. It does not change hasPosition, which has its own
     * setter.
     */
    @Override public void setX(double x) { this.packet.x = x; }
    @Override public void setY(double y) { this.packet.y = y; }
    @Override public void setZ(double z) { this.packet.z = z; }
    @Override public void setPitch(float pitch) { this.packet.pitch = pitch; }
    @Override public void setYaw(float yaw) { this.packet.yaw = yaw; }
    @Override public void setOnGround(boolean onGround) { this.packet.onGround = onGround; }
    @Override public void setHasPosition(boolean hasPosition) { this.packet.hasPosition = hasPosition; }
    @Override public void setHasRotation(boolean hasRotation) { this.packet.hasRotation = hasRotation; }
    /**
     * This returns the same instance the wrapper was built with.
     */
    @Override public Object getPacketObject() { return this.packet; }
}
