/*
 * Stand-in for the host server's player-move packet, which is not rebuilt: its plain fields.
 */
package host;

public class MovePacket {

    public double x, y, z;
    public float yaw, pitch;
    public boolean onGround, hasPosition, hasRotation;
}
