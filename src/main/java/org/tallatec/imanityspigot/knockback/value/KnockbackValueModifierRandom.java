/*
 * Replaces a numeric knockback value with a random number drawn from a configured range, keeping
 * only the number type of the incoming value.
 */
package org.tallatec.imanityspigot.knockback.value;

import java.util.Random;

import org.apache.commons.lang.math.NumberRange;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class KnockbackValueModifierRandom extends KnockbackValueModifier<Number> {

    private static final Random RANDOM = new Random();

    private final KnockbackValue<NumberRange> valueRange = createValue(
            "range",
            "&eRange",
            new String[]{"Range of the Random Value"},
            new NumberRange(0, 0),
            KnockbackValueConverters.NUMBER_RANGE_CONVERTER
    );


    @Override
    public Class[] supportedTypes() {
        return new Class[]{ Number.class };
    }

    @Override
    public Number modify(ValueInfo valueInfo, Number previousVal) {
        NumberRange range = valueRange.value(valueInfo);
        // nextDouble is in [0, 1), so the result lies in [min, max). previousVal's magnitude is
        // ignored.
        return KnockbackValueConverters.convertToCorrectNumber(range.getMinimumDouble() + (range.getMaximumDouble() - range.getMinimumDouble()) * RANDOM.nextDouble(), previousVal);
    }
}
