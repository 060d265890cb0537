/*
 * Exposes what knockback behaviours work on for an entity: position, rotation, motion, sprint and
 * ground state, ping and potion effects, along with setters and multiply and divide helpers for
 * each motion axis. Knockback passes one such object through all of its behaviours, and
 * getBukkitEntity gives the underlying Bukkit entity.
 */
package org.tallatec.imanityspigot.knockback;

import java.util.Collection;
import java.util.Random;

import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffect;

public interface KnockbackEntity {

    double x();

    double y();

    double z();

    float yaw();

    float pitch();

    double motX();

    double motY();

    double motZ();

    Random random();

    void setAI(boolean ai);

    void setMotX(double motX);

    void setMotY(double motY);

    void setMotZ(double motZ);

    void multiplyMotX(double multiplier);

    void multiplyMotY(double multiplier);

    void multiplyMotZ(double multiplier);

    void divMotX(double divisor);

    void divMotY(double divisor);

    void divMotZ(double divisor);

    void setSprinting(boolean sprinting);

    boolean isSprinting();

    boolean isOnGround();

    void setMotion(double x, double y, double z);

    void sendVelocityPacketImmediately(double x, double y, double z);

    int ping();

    Collection<PotionEffect> potions();

    Entity getBukkitEntity();
}
