/*
 * Thrown when a string cannot become a value; callers can also catch it as
 * IllegalArgumentException.
 */
package org.tallatec.imanityspigot.knockback.exception;

public class ValueConvertFailException extends IllegalArgumentException {

    public ValueConvertFailException(String message) {
        super(message);
    }
}
