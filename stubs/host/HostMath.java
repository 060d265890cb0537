/*
 * Stand-in for the host server's math helper, plainly on java.lang.Math.
 */
package host;

import org.tallatec.imanityspigot.util.MathHelperBridge;

public class HostMath implements MathHelperBridge {

    @Override
    public float sin(float input) {
        return (float) Math.sin(input);
    }

    @Override
    public float cos(float input) {
        return (float) Math.cos(input);
    }

    @Override
    public float sqrt(double input) {
        return (float) Math.sqrt(input);
    }
}
