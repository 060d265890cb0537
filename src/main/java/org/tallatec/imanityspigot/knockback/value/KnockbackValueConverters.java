/*
 * Converts knockback setting values to and from their string form. Three range converters parse
 * "low-high" text into commons-lang ranges, with the words min and max standing for the type's
 * extreme bounds, and write the ranges back in the same form. getSimpleConverter builds the
 * fallback converter that KnockbackValue uses for strings, enums, numbers and booleans.
 * convertToCorrectNumber recasts an arithmetic result to the boxed type of the number it replaces,
 * which modifiers use to keep a value's type.
 */
package org.tallatec.imanityspigot.knockback.value;

import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.common.primitives.Primitives;
import lombok.experimental.UtilityClass;
import org.apache.commons.lang.math.DoubleRange;
import org.apache.commons.lang.math.IntRange;
import org.apache.commons.lang.math.NumberRange;
import org.tallatec.imanityspigot.knockback.exception.ValueConvertFailException;

@UtilityClass
public final class KnockbackValueConverters {

    public static final Converter<IntRange> INT_RANGE_CONVERTER = new Converter<IntRange>() {
        @Override
        public IntRange from(String string) {
            // Splitting on every minus sign means a negative bound cannot be written: "-5-10"
            // yields three parts and is rejected, so "min" is the only way to ask for the lowest
            // bound.
            final String[] split = string.split("-");
            if (split.length != 2) {
                // Exactly two parts are required; "100-200-300" fails, and so does "100-", because
                // split drops trailing empty strings and leaves one part.
                throw new IllegalArgumentException("Option pingRange is not properly formatted! (for example '100-200')");
            }
            int minimum, maximum;
            // The keyword is case-insensitive: "MIN-200" gives Integer.MIN_VALUE to 200, and
            // "100-max" gives 100 to Integer.MAX_VALUE.
            if (split[0].equalsIgnoreCase("min")) {
                minimum = Integer.MIN_VALUE;
            } else {
                try {
                    minimum = Integer.parseInt(split[0]);
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException(split[0] + " is not an double!");
                }
            }
            if (split[1].equalsIgnoreCase("max")) {
                maximum = Integer.MAX_VALUE;
            } else {
                try {
                    maximum = Integer.parseInt(split[1]);
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException(split[1] + " is not an double!");
                }
            }
            return new IntRange(minimum, maximum);
        }

        @Override
        public String to(IntRange numberRange) {
            // Writes the same "low-high" form that from() reads, e.g. "100-200"; the lowest bound
            // is written as "min", as its minus sign would be split on.
            return (numberRange.getMinimumInteger() == Integer.MIN_VALUE ? "min" : numberRange.getMinimumNumber()) + "-" + numberRange.getMaximumNumber();
        }

    };

    public static final Converter<DoubleRange> DOUBLE_RANGE_CONVERTER = new Converter<DoubleRange>() {
        @Override
        public DoubleRange from(String string) {
            // Uses the same grammar as the int form but parses doubles, so "0.5-1.5" is accepted.
            final String[] split = string.split("-");
            if (split.length != 2) {
                throw new IllegalArgumentException("Option pingRange is not properly formatted! (for example '100-200')");
            }
            double minimum, maximum;
            if (split[0].equalsIgnoreCase("min")) {
                // -Double.MAX_VALUE is the most negative double; Double.MIN_VALUE would be the
                // smallest positive one.
                minimum = -Double.MAX_VALUE;
            } else {
                try {
                    minimum = Double.parseDouble(split[0]);
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException(split[0] + " is not an double!");
                }
            }
            if (split[1].equalsIgnoreCase("max")) {
                maximum = Double.MAX_VALUE;
            } else {
                try {
                    maximum = Double.parseDouble(split[1]);
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException(split[1] + " is not an double!");
                }
            }
            return new DoubleRange(minimum, maximum);
        }

        @Override
        public String to(DoubleRange numberRange) {
            // The upper bound is written as a number, e.g. Double.MAX_VALUE as
            // 1.7976931348623157E308, which parses back to the same value.
            return (numberRange.getMinimumDouble() == -Double.MAX_VALUE ? "min" : numberRange.getMinimumNumber()) + "-" + numberRange.getMaximumNumber();
        }

    };

    public static final Converter<NumberRange> NUMBER_RANGE_CONVERTER = new Converter<NumberRange>() {
        @Override
        public NumberRange from(String string) {
            final String[] split = string.split("-");
            if (split.length != 2) {
                throw new IllegalArgumentException("Option pingRange is not properly formatted! (for example '100-200')");
            }
            double minimum, maximum;
            if (split[0].equalsIgnoreCase("min")) {
                minimum = -Double.MAX_VALUE;
            } else {
                try {
                    minimum = Double.parseDouble(split[0]);
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException(split[0] + " is not an double!");
                }
            }
            if (split[1].equalsIgnoreCase("max")) {
                maximum = Double.MAX_VALUE;
            } else {
                try {
                    maximum = Double.parseDouble(split[1]);
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException(split[1] + " is not an double!");
                }
            }
            // The doubles are boxed as Double, so this NumberRange holds double bounds.
            return new NumberRange(minimum, maximum);
        }

        @Override
        public String to(NumberRange numberRange) {
            return (numberRange.getMinimumDouble() == -Double.MAX_VALUE ? "min" : numberRange.getMinimumNumber()) + "-" + numberRange.getMaximumNumber();
        }

    };

    /**
     * Formats a range as "low-high", matching the converters' to() methods except that the lowest
     * bound is written as a number.
     */
    public static final Function<NumberRange, String> RANGE_TO_STRING = range -> range.getMinimumNumber() +  "-" + range.getMaximumNumber();
    /**
     * IntRange counterpart of RANGE_TO_STRING.
     */
    public static final Function<IntRange, String> INT_RANGE_TO_STRING = range -> range.getMinimumNumber() +  "-" + range.getMaximumNumber();

    public static <T> Converter<T> getSimpleConverter(Class<T> type) {
        return new Converter<T>() {
            @Override
            public T from(String string) {
                // Checks run in order: String, enum, the six numeric types, then boolean; any
                // other type ends in a ValueConvertFailException.
                if (type == String.class) {
                    return type.cast(string);
                }

                if (type.isEnum()) {
                    try {
                        // The input is upper-cased first, so "lowest" matches a constant named
                        // LOWEST; on a miss the error lists every constant name.
                        return (T) Enum.valueOf((Class<Enum>) type, string.toUpperCase());
                    } catch (IllegalArgumentException ex) {
                        throw new ValueConvertFailException(string.toUpperCase() + " is not a valid value! List of values: " +
                                Stream.of(type.getEnumConstants())
                                        .map((t) -> (Enum) t)
                                        .map(Enum::name)
                                        .collect(Collectors.joining(", ")));
                    }
                }

                try {
                    if (type == byte.class || type == Byte.class) {
                        // Class.cast on a primitive class such as int.class fails for any non-null
                        // object, so the boxed class from Primitives.wrap does the cast.
                        return Primitives.wrap(type).cast(Byte.parseByte(string));
                    }

                    if (type == short.class || type == Short.class) {
                        return Primitives.wrap(type).cast(Short.parseShort(string));
                    }

                    if (type == int.class || type == Integer.class) {
                        return Primitives.wrap(type).cast(Integer.parseInt(string));
                    }

                    if (type == long.class || type == Long.class) {
                        return Primitives.wrap(type).cast(Long.parseLong(string));
                    }

                    if (type == float.class || type == Float.class) {
                        return Primitives.wrap(type).cast(Float.parseFloat(string));
                    }

                    if (type == double.class || type == Double.class) {
                        return Primitives.wrap(type).cast(Double.parseDouble(string));
                    }

                } catch (NumberFormatException ex) {
                    // Malformed or out-of-range numbers, e.g. "300" for a byte, surface as
                    // ValueConvertFailException carrying the parser's message.
                    throw new ValueConvertFailException(ex.getMessage());
                }

                if (type == boolean.class || type == Boolean.class) {
                    // Boolean.parseBoolean never fails: only "true" in any letter case gives true,
                    // and anything else, "yes" included, gives false.
                    return Primitives.wrap(type).cast(Boolean.parseBoolean(string));
                }

                throw new ValueConvertFailException("String '" + string + "' cannot be converted to type '" + type.getSimpleName() + "'");
            }

            @Override
            public String to(T t) {
                // Enums are written by name() so they match the upper-cased lookup in from(); a
                // null value throws NullPointerException here.
                if (t.getClass().isEnum()) {
                    return ((Enum<?>) t).name();
                }

                return t.toString();
            }
        };
    }

    /**
     * Example: toConvert 0.44 with an Integer reference becomes 0, because intValue truncates,
     * while a Double reference keeps 0.44. A reference of any other Number class returns toConvert
     * as it is.
     */
    public static Number convertToCorrectNumber(Number toConvert, Number reference) {
        if (reference instanceof Double) {
            return toConvert.doubleValue();
        } else if (reference instanceof Float) {
            return toConvert.floatValue();
        } else if (reference instanceof Integer) {
            return toConvert.intValue();
        } else if (reference instanceof Short) {
            return toConvert.shortValue();
        } else if (reference instanceof Byte) {
            return toConvert.byteValue();
        } else if (reference instanceof Long) {
            return toConvert.longValue();
        }

        // Fail safe
        return toConvert;
    }

    /**
     * KnockbackValue saves with to() and loads with from(), so each must accept the other's
     * strings; from() throws on bad input.
     */
    public interface Converter<T> {

        T from(String string);

        String to(T t);

    }
}
