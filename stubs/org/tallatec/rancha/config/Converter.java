/*
 * Small working replacement for the settings library that the project's configs are built on
 * (it can't be had here), written from its callers.
 */
package org.tallatec.rancha.config;

import java.lang.reflect.Field;

public interface Converter<F, T> {

    /**
     * Turns an element read from the file into its setting.
     */
    F convertFrom(T element, ConversionInfo info);

    /**
     * Turns a setting into the element written to the file.
     */
    T convertTo(F element, ConversionInfo info);

    /**
     * The setting that is being converted.
     */
    final class ConversionInfo {

        private final Field field;

        public ConversionInfo(Field field) {
            this.field = field;
        }

        public Field getField() {
            return this.field;
        }
    }
}
