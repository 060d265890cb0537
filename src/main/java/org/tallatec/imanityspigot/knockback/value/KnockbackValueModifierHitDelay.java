/*
 * Number modifier that replaces the value with its newValue setting when the entity is a player
 * whose maximum no-damage ticks equal its hitDelay setting, 20 by default.
 */
package org.tallatec.imanityspigot.knockback.value;

import org.bukkit.entity.Player;

public class KnockbackValueModifierHitDelay extends KnockbackValueModifier<Number> {

    private final KnockbackValue<Integer> hitDelay = this.createValue("hitDelay",
            "Target Hit Delay",
            new String[] {
                    "The Target hit delay to apply this modifier"
            },
            20
    );

    private final KnockbackValue<Number> newValue = this.createValue("newValue",
            "New Value",
            new String[] {
                    "New Value if Hit delay is specific value (Rod)"
            },
            1.0
    );

    @Override
    public Number modify(ValueInfo valueInfo, Number previousVal) {
        if (valueInfo.getEntity().getBukkitEntity() instanceof Player) {
            final Player player = (Player) valueInfo.getEntity().getBukkitEntity();
            // The Integer setting unboxes here, so this compares numbers, not references.
            if (player.getMaximumNoDamageTicks() == this.hitDelay.value(valueInfo)) {
                // The replacement is returned as it is, not recast to the previous number's type,
                // so an Integer value can come back as a Double such as the default 1.0.
                return this.newValue.value(valueInfo);
            }
        }

        return previousVal;
    }

    @Override
    public Class[] supportedTypes() {
        return new Class[] { Number.class };
    }
}
