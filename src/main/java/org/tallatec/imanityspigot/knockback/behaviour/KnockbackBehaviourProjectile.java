/*
 * Changes projectile physics for one projectile type chosen in configuration, with potion values
 * as defaults for fall speed, throw multiplier and offset. isProjectileModified is the only method
 * that looks at the type argument; the three getters return the configured value for every type.
 * Each lookup builds a ValueInfo with the shooter and no damager.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import org.tallatec.imanityspigot.knockback.KnockbackEntity;
import org.tallatec.imanityspigot.knockback.ProjectileType;
import org.tallatec.imanityspigot.knockback.value.KnockbackValue;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;

public class KnockbackBehaviourProjectile extends KnockbackBehaviourAbstract {
    /**
     * This value gets ProjectileType.class as well as a default, while the numeric values below
     * are created from their default alone.
     */
    private final KnockbackValue<ProjectileType> projectileType = this.createValue("projectileType", "&aType of Projectile", new String[]{"Gravity of Projectile Entity", " ", "&eExisting Projectile Types:", "&7- &6PEARL", "&7- &6POTION", "&7- &6EGG", "&7- &6SNOW_BALL", "&7- &6EXP_BOTTLE"}, ProjectileType.class, ProjectileType.POTION);
    private final KnockbackValue<Float> fallSpeed = this.createValue("fallSpeed", "&eFall Speed", new String[]{"Gravity of Projectile Entity", " ", "&eDefault Values:", "&7- &6Potion &7= &f0.05", "&7- &6EXP_BOTTLE &7= &f0.07", "&7- &6Others &7= &f0.03"}, 0.05F);
    private final KnockbackValue<Float> throwSpeedMultiplier = this.createValue("throwSpeedMultiplier", "&6Throw Speed Multiplier", new String[]{"Projectile Fly speed Multiplier", "Every tick the projectile speed will be multiplied by this value", " ", "&eDefault Values:", "&7- &6Potion &7= &f0.5", "&7- &6EXP_BOTTLE &7= &f0.7", "&7- &6Others &7= &f1.5"}, 0.5F);
    private final KnockbackValue<Float> offset = this.createValue("offset", "&cPot Offset", new String[]{"Projectile Offset, where will the projectile appear when player shoot it", " ", "&eDefault Values:", "&7- &6Potion &7= &f-20.0", "&7- &6EXP_BOTTLE &7= &f-20.0", "&7- &6Others &7= &f0.0"}, -20F);

    @Override
    public float projectileFallSpeed(KnockbackEntity shooter, ProjectileType type) {
        final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(shooter, null);
        return this.fallSpeed.value(valueInfo);
    }

    @Override
    public float projectileThrowSpeedMultiplier(KnockbackEntity shooter, ProjectileType type) {
        final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(shooter, null);
        return this.throwSpeedMultiplier.value(valueInfo);
    }

    @Override
    public float projectileOffset(KnockbackEntity shooter, ProjectileType type) {
        final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(shooter, null);
        return this.offset.value(valueInfo);
    }

    @Override
    public boolean isProjectileModified(KnockbackEntity shooter, ProjectileType type) {
        final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(shooter, null);
        // True only when the caller's type equals the resolved projectileType; with the default
        // POTION, a pearl returns false.
        return type == this.projectileType.value(valueInfo);
    }
}
