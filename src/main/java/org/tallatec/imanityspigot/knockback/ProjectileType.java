/*
 * Default fall speed, throw speed multiplier and offset for each throwable projectile, returned by
 * Knockback when no behaviour claims the type.
 */
package org.tallatec.imanityspigot.knockback;

public enum ProjectileType {

    POTION {
        @Override
        public float defaultFallSpeed() {
            return 0.05F;
        }

        @Override
        public float defaultThrowSpeedMultiplier() {
            return 0.5F;
        }

        @Override
        public float defaultOffset() {
            return -20F;
        }
    },
    PEARL,
    SNOW_BALL,
    EGG,
    EXP_BOTTLE {
        @Override
        public float defaultFallSpeed() {
            return 0.07F;
        }

        @Override
        public float defaultThrowSpeedMultiplier() {
            return 0.7F;
        }

        @Override
        public float defaultOffset() {
            return -20F;
        }
    };

    /**
     * Base values used by PEARL, SNOW_BALL and EGG. POTION and EXP_BOTTLE override all three; for
     * example, a potion falls at 0.05 instead of 0.03.
     */
    public float defaultFallSpeed() {
        return 0.03F;
    }

    public float defaultThrowSpeedMultiplier() {
        return 1.5F;
    }

    public float defaultOffset() {
        return 0F;
    }
}
