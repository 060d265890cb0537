/*
 * Scales a numeric knockback value by the target's ping. When the ping lies inside a configured
 * range, the value is multiplied by a factor that grows linearly from the minimum to the maximum
 * of a second, multiplier range. Outside the ping range the value passes through unchanged.
 */
package org.tallatec.imanityspigot.knockback.value;

import org.apache.commons.lang.math.IntRange;
import org.apache.commons.lang.math.NumberRange;

public class KnockbackValueModifierPing extends KnockbackValueModifier<Number> {

    /**
     * Both ends count as inside, because containsInteger on an IntRange is inclusive.
     */
    private final KnockbackValue<IntRange> pingRange = createValue(
            "pingRange",
            "&aPing Range",
            new String[]{"The Ping Range that should apply this modifier"},
            new IntRange(100, 200),
            KnockbackValueConverters.INT_RANGE_CONVERTER
    );

    private final KnockbackValue<NumberRange> multiplierRange = createValue(
            "multiplierRange",
            "&aMultiplier Range",
            new String[]{"The Multiplier Range that will multiply to it value depend on ping range above"},
            new NumberRange(1.2d, 1.5d),
            KnockbackValueConverters.NUMBER_RANGE_CONVERTER
    );

    @Override
    public Class[] supportedTypes() {
        return new Class[]{ Number.class };
    }

    @Override
    public Number modify(ValueInfo valueInfo, Number previousVal) {
        final IntRange pingRange = this.pingRange.value(valueInfo);

        // The ping is read from the entity being modified, not from the damage source.
        final int ping = valueInfo.getEntity().ping();

        // Check if it's out of range
        if (!pingRange.containsInteger(ping)) {
            return previousVal;
        }

        final NumberRange multiplier = this.multiplierRange.value(valueInfo);

        // Linear interpolation: with ping 150, range 100–200 and multipliers 1.2–1.5, pingAt is
        // 50, diffPing is 100 and mul is 0.5, so the factor is 1.2 + 0.3 × 0.5 = 1.35. A ping of
        // 200 gives the full 1.5.
        final double diffMul = multiplier.getMaximumDouble() - multiplier.getMinimumDouble();
        final int diffPing = pingRange.getMaximumInteger() - pingRange.getMinimumInteger();
        final double pingAt = ping - pingRange.getMinimumInteger();

        final double mul = pingAt / diffPing;

        // convertToCorrectNumber turns the double product back into the number type of
        // previousVal.
        return KnockbackValueConverters.convertToCorrectNumber(previousVal.doubleValue() * (multiplier.getMinimumDouble() + diffMul * mul), previousVal);
    }
}
