/*
 * Stand-in for the host server's Bukkit API (not served by any registry reached here):
 * only the members that the project calls.
 */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;
import org.tallatec.imanityspigot.knockback.Knockback;

public interface Player extends Entity {

    int getMaximumNoDamageTicks();

    void setMaximumNoDamageTicks(int ticks);

    boolean isSprinting();

    Collection<PotionEffect> getActivePotionEffects();

    /**
     * The fork's own addition: the server keeps the player's profile and applies it.
     */
    void setKnockback(Knockback knockback);
}
