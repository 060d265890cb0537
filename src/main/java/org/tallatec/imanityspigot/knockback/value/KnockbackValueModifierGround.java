/*
 * Number modifier that scales the value by its own multiply setting, 1.1 by default, but only
 * while the entity is on ground.
 */
package org.tallatec.imanityspigot.knockback.value;

public class KnockbackValueModifierGround extends KnockbackValueModifier<Number> {

    private final KnockbackValue<Double> multiply = this.createValue("multiply",
            "&eMultiply by",
            new String[] {
                    "The value to multiply when player is on ground"
            },
            1.1
    );

    @Override
    public Number modify(ValueInfo valueInfo, Number previousVal) {
        if (valueInfo.getEntity().isOnGround()) {
            // The result keeps the incoming type: Double 0.4 becomes 0.44, while Integer 3 becomes
            // 3.3, which truncates to 3.
            previousVal = KnockbackValueConverters.convertToCorrectNumber(
                    previousVal.doubleValue() * this.multiply.value(valueInfo),
                    previousVal
            );

        }

        return previousVal;
    }

    @Override
    public Class[] supportedTypes() {
        return new Class[] { Number.class };
    }
}
