/*
 * Stand-in for the host server's Bukkit player, which is not rebuilt: a view of its HostEntity.
 */
package host;

import java.util.Collection;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.tallatec.imanityspigot.knockback.Knockback;

public class HostPlayer implements Player {

    private final HostEntity handle;

    public HostPlayer(HostEntity handle) {
        this.handle = handle;
    }

    public HostEntity getHandle() {
        return this.handle;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public int getMaximumNoDamageTicks() {
        return this.handle.maximumNoDamageTicks;
    }

    @Override
    public void setMaximumNoDamageTicks(int ticks) {
        this.handle.maximumNoDamageTicks = ticks;
    }

    @Override
    public boolean isSprinting() {
        return this.handle.sprinting;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        // Hands out the entity's own collection, unlike CraftBukkit, which builds a new list of
        // the effects on each call.
        return this.handle.potions;
    }

    @Override
    public void setKnockback(Knockback knockback) {
        this.handle.knockback = knockback;
        knockback.applyTo(this.handle);
    }
}
