/*
 * Declares float sine, cosine and square root functions; the square root takes a double input.
 */
package org.tallatec.imanityspigot.util;

public interface MathHelperBridge {

    float sin(float input);

    float cos(float input);

    float sqrt(double input);

}
