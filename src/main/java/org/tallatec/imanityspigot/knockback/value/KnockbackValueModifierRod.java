/*
 * Swaps in a configured value when the damage source is a fishing hook, and otherwise returns the
 * incoming value as is.
 */
package org.tallatec.imanityspigot.knockback.value;

import org.bukkit.entity.FishHook;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class KnockbackValueModifierRod extends KnockbackValueModifier<Number> {

    private final KnockbackValue<Number> newValue = createValue(
            "newValue",
            "New Value",
            new String[]{"New Value if Damage Source is Finishing Hook (Rod)"},
            1d
    );

    @Override
    public Class[] supportedTypes() {
        return new Class[]{ Number.class };
    }

    @Override
    public Number modify(ValueInfo valueInfo, Number previousVal) {
        if (valueInfo.getDamageSource() instanceof FishHook) {
            return newValue.value(valueInfo);
        }

        return previousVal;
    }
}
