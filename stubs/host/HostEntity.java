/*
 * Stand-in for the host server's player entity, which is not rebuilt: plain state that the
 * knockback code reads and writes. Its Bukkit side is a HostPlayer.
 */
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.bukkit.potion.PotionEffect;
import org.tallatec.imanityspigot.knockback.Knockback;
import org.tallatec.imanityspigot.knockback.KnockbackEntity;

public class HostEntity implements KnockbackEntity {

    public double x, y, z;
    public float yaw, pitch;
    public double motX, motY, motZ;
    public Random random = new Random();
    public boolean ai, sprinting, onGround;
    public int ping;
    public int maximumNoDamageTicks = 20;
    public final Collection<PotionEffect> potions = new ArrayList<>();
    /** The profile the server keeps for this player. */
    public Knockback knockback;
    /** The last velocity sent to the client, or null. Sending it sets the motion back to the given one. */
    public double[] velocityPacket;

    private final HostPlayer bukkitEntity = new HostPlayer(this);

    @Override public double x() { return this.x; }
    @Override public double y() { return this.y; }
    @Override public double z() { return this.z; }
    @Override public float yaw() { return this.yaw; }
    @Override public float pitch() { return this.pitch; }
    @Override public double motX() { return this.motX; }
    @Override public double motY() { return this.motY; }
    @Override public double motZ() { return this.motZ; }
    @Override public Random random() { return this.random; }
    @Override public void setAI(boolean ai) { this.ai = ai; }
    @Override public void setMotX(double motX) { this.motX = motX; }
    @Override public void setMotY(double motY) { this.motY = motY; }
    @Override public void setMotZ(double motZ) { this.motZ = motZ; }
    @Override public void multiplyMotX(double multiplier) { this.motX *= multiplier; }
    @Override public void multiplyMotY(double multiplier) { this.motY *= multiplier; }
    @Override public void multiplyMotZ(double multiplier) { this.motZ *= multiplier; }
    @Override public void divMotX(double divisor) { this.motX /= divisor; }
    @Override public void divMotY(double divisor) { this.motY /= divisor; }
    @Override public void divMotZ(double divisor) { this.motZ /= divisor; }
    @Override public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    @Override public boolean isSprinting() { return this.sprinting; }
    @Override public boolean isOnGround() { return this.onGround; }
    @Override public int ping() { return this.ping; }
    @Override public Collection<PotionEffect> potions() { return this.potions; }
    @Override public HostPlayer getBukkitEntity() { return this.bukkitEntity; }

    @Override
    public void setMotion(double x, double y, double z) {
        this.motX = x;
        this.motY = y;
        this.motZ = z;
    }

    @Override
    public void sendVelocityPacketImmediately(double x, double y, double z) {
        this.velocityPacket = new double[]{this.motX, this.motY, this.motZ};
        setMotion(x, y, z);
    }
}
