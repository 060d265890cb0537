/*
 * Applies a configurable no-damage window, 20 ticks by default, when the profile is applied to an
 * entity, resolving the value for that entity with no damager.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import org.bukkit.entity.Player;
import org.tallatec.imanityspigot.knockback.KnockbackEntity;
import org.tallatec.imanityspigot.knockback.value.KnockbackValue;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;

public class KnockbackBehaviourHitDelay extends KnockbackBehaviourAbstract {

    private final KnockbackValue<Integer> hitDelay = this.createValue(
            "hitDelay",
            "&eHit Delay",
            new String[]{
                    "The Hit delay value given to player when knockback profile applied to target",
                    "Time Unit: &eTicks"
            },
            20
    );

    @Override
    public void applyTo(KnockbackEntity entity) {
        // The cast expects a player; for any other entity, applyTo throws ClassCastException.
        final Player bukkitEntity = (Player) entity.getBukkitEntity();
        final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(entity, null);
        bukkitEntity.setMaximumNoDamageTicks(this.hitDelay.value(valueInfo));
    }
}
