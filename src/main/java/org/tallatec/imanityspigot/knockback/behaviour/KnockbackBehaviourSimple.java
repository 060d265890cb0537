/*
 * Configurable knockback. attackRegular damps the victim's existing motion by friction values,
 * pushes it away along the hit direction and caps upward motion. attackExtra adds a push along the
 * damager's yaw and slows the damager. Each value is resolved per hit through a ValueInfo of
 * victim and damager, so modifiers can vary by entity.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import org.bukkit.entity.Entity;
import org.tallatec.imanityspigot.TallatecSpigot;
import org.tallatec.imanityspigot.knockback.KnockbackEntity;
import org.tallatec.imanityspigot.knockback.value.KnockbackValue;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;

public class KnockbackBehaviourSimple extends KnockbackBehaviourAbstract {

    private KnockbackValue<Double> horizontal = this.createValue(
            "horizontal",
            "&eHorizontal",
            new String[]{"The Horizontal (X, Z) Knockback that will be applied everytime"},
            0.35D
    );

    private KnockbackValue<Double> vertical = this.createValue(
            "vertical",
            "&eVertical",
            new String[]{"The Vertical (Y) Knockback that will be applied everytime"},
            0.35D
    );

    private KnockbackValue<Double> extraHorizontal = this.createValue(
            "extraHorizontal",
            "&6Extra Horizontal",
            new String[]{
                    "The Horizontal (X, Z) Knockback that will be applied when there is extra value (sprinting and knockback enchantment)"
            },
            0.425D
    );

    private KnockbackValue<Double> extraVertical = this.createValue(
            "extraVertical",
            "&6Extra Vertical",
            new String[]{
                    "The Vertical (Y) Knockback that will be applied when there is extra value (sprinting and knockback enchantment)"
            },
            0.085D
    );

    private KnockbackValue<Double> horizontalFriction = this.createValue(
            "horizontalFriction",
            "&aHorizontal Friction",
            new String[]{
                    "Friction is a value that will reduce the entity's previousMotion (movement & velocity) when a damage is dealing",
                    "The math is previousMotion x (1 / friction)",
                    "If friction value is 1, then the previousMotion will not a reduced at all (basically no kb when victim is running)",
                    "And by default Minecraft has the value as 2, which is 50% of the previousMotion will be reduced",
                    "The higher the value is, the more previousMotion will be reduced",
                    " ",
                    "&eThis value is specific for horizontal"
            },
            2D
    );

    private KnockbackValue<Double> verticalFriction = this.createValue(
            "verticalFriction",
            "&aVertical Friction",
            new String[]{
                    "Friction is a value that will reduce the entity's previousMotion (movement & velocity) when a damage is dealing",
                    "The math is previousMotion x (1 / friction)",
                    "If friction value is 1, then the previousMotion will not a reduced at all (basically no kb when victim is running)",
                    "And by default Minecraft has the value as 2, which is 50% of the previousMotion will be reduced",
                    "The higher the value is, the more previousMotion will be reduced",
                    " ",
                    "&eThis value is specific for vertical"
            },
            2D
    );

    private KnockbackValue<Double> verticalLimit = this.createValue(
            "verticalLimit",
            "&bVertical Limit",
            new String[]{
                    "The Maxmium Vertical can have when dealing a knockback",
                    "(It included knockback vertical & previousMotion)"
            },
            0.4000000059604645D
    );

    /**
     * Declared without an initializer and created in the constructor, so it is created after all
     * the field-initialized values, because Java runs field initializers before the constructor
     * body.
     */
    private KnockbackValue<Double> sprintingSlowdown;

    private KnockbackValue<Boolean> stopSprinting = this.createValue(
            "stopSprinting",
            "&9Stop Sprinting",
            new String[]{
                    "Stop Sprinting from the Damager when damage deal while Damager is sprinting"
            },
            true
    );

    public KnockbackBehaviourSimple() {
        this.sprintingSlowdown = this.createValue(
                "sprintingSlowdown",
                "&cSprinting Slowdown",
                new String[]{
                        "Slow down the Damager when damage deal while Damager is sprinting",
                        "Lower value = More slowdown"
                },
                0.6D
        );
    }

    public KnockbackBehaviourSimple(int priority) {
        // The no-arg constructor runs first, so every value exists before setPriority; no parent
        // is set yet, so no change is marked.
        this();
        this.setPriority(priority);
    }

    @Override
    public String[] description() {
        return new String[]{
                "&7The Simple Configurable Knockback",
                "&7With some basic options for knockback configurations"
        };
    }

    @Override
    public void attackExtra(KnockbackEntity victim, KnockbackEntity damager, int extraMultiplier, double originalMotX, double originalMotY, double originalMotZ) {
        // A multiplier of 0 or less means no extra knockback and leaves both entities unchanged.
        if (extraMultiplier > 0) {
            final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(victim, damager.getBukkitEntity());
            // The damager's yaw in degrees is converted to radians, so the push points along its
            // facing. Example: yaw 90 gives sin 1 and cos 0, so with multiplier 1 and default
            // settings the victim gets X = -0.425 and Z = 0, plus extraVertical upward.
            victim.setMotion(
                    -TallatecSpigot.INSTANCE.getMathHelperBridge().sin(damager.yaw() * 3.1415927F / 180.0F) * extraMultiplier * this.extraHorizontal.value(valueInfo),
                    this.extraVertical.value(valueInfo),
                    TallatecSpigot.INSTANCE.getMathHelperBridge().cos(damager.yaw() * 3.1415927F / 180.0F) * extraMultiplier * this.extraHorizontal.value(valueInfo)
            );
            // Only the damager's horizontal motion is scaled; at the default 0.6, a damager moving
            // 1.0 along X keeps 0.6.
            damager.multiplyMotX(this.sprintingSlowdown.value(valueInfo));
            damager.multiplyMotZ(this.sprintingSlowdown.value(valueInfo));
            if (this.stopSprinting.value(valueInfo)) {
                damager.setSprinting(false);
            }
        }
    }

    @Override
    public void attackRegular(KnockbackEntity victim, Entity damager, float damage, double xDiff, double zDiff, double knockbackResistance) {
        // Knockback applies only when the random draw reaches the resistance, so a higher
        // resistance skips it more often.
        if (victim.random().nextDouble() >= knockbackResistance) {
            final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(victim, damager);
            victim.setAI(true);
            // This is the horizontal length of the offset in xDiff and zDiff; dividing by it below
            // turns the offset into a unit direction.
            float diffSqrt = TallatecSpigot.INSTANCE.getMathHelperBridge().sqrt(xDiff * xDiff + zDiff * zDiff);
            // Friction runs before the push, so the old motion is damped first and the new push is
            // added on top. With friction 2, motion X of 0.3 becomes 0.15.
            victim.divMotX(this.horizontalFriction.value(valueInfo));
            victim.divMotY(this.verticalFriction.value(valueInfo));
            victim.divMotZ(this.horizontalFriction.value(valueInfo));
            // The push is subtracted, which moves the victim opposite to the given offset.
            // Example: xDiff 3 and zDiff 4 give diffSqrt 5; at horizontal 0.35, X loses 0.21 and Z
            // loses 0.28.
            victim.setMotX(victim.motX() - xDiff / diffSqrt * this.horizontal.value(valueInfo));
            // Vertical lift is added rather than subtracted, so the victim gains vertical before
            // the cap is checked.
            victim.setMotY(victim.motY() + this.vertical.value(valueInfo));
            victim.setMotZ(victim.motZ() - zDiff / diffSqrt * this.horizontal.value(valueInfo));
            // The cap comes after the push, so it limits the sum of damped prior motion and lift.
            // Example: motY 0.2 halves to 0.1, plus 0.35 gives 0.45, which is then lowered to
            // verticalLimit whenever that limit is smaller.
            if (victim.motY() > this.verticalLimit.value(valueInfo)) {
                victim.setMotY(this.verticalLimit.value(valueInfo));
            }
        }
    }

    public KnockbackValue<Double> getHorizontal() {
        return horizontal;
    }

    public KnockbackValue<Double> getVertical() {
        return vertical;
    }

    public KnockbackValue<Double> getExtraHorizontal() {
        return extraHorizontal;
    }

    public KnockbackValue<Double> getExtraVertical() {
        return extraVertical;
    }

    public KnockbackValue<Double> getHorizontalFriction() {
        return horizontalFriction;
    }

    public KnockbackValue<Double> getVerticalFriction() {
        return verticalFriction;
    }

    public KnockbackValue<Double> getVerticalLimit() {
        return verticalLimit;
    }

    public KnockbackValue<Double> getSprintingSlowdown() {
        return sprintingSlowdown;
    }

    public KnockbackValue<Boolean> getStopSprinting() {
        return stopSprinting;
    }

    /**
     * These setters replace the field that attackExtra and attackRegular read; the new value comes
     * from the caller, not from createValue.
     */
    public void setHorizontal(KnockbackValue<Double> horizontal) {
        this.horizontal = horizontal;
    }

    public void setVertical(KnockbackValue<Double> vertical) {
        this.vertical = vertical;
    }

    public void setExtraHorizontal(KnockbackValue<Double> extraHorizontal) {
        this.extraHorizontal = extraHorizontal;
    }

    public void setExtraVertical(KnockbackValue<Double> extraVertical) {
        this.extraVertical = extraVertical;
    }

    public void setHorizontalFriction(KnockbackValue<Double> horizontalFriction) {
        this.horizontalFriction = horizontalFriction;
    }

    public void setVerticalFriction(KnockbackValue<Double> verticalFriction) {
        this.verticalFriction = verticalFriction;
    }

    public void setVerticalLimit(KnockbackValue<Double> verticalLimit) {
        this.verticalLimit = verticalLimit;
    }

    public void setSprintingSlowdown(KnockbackValue<Double> sprintingSlowdown) {
        this.sprintingSlowdown = sprintingSlowdown;
    }

    public void setStopSprinting(KnockbackValue<Boolean> stopSprinting) {
        this.stopSprinting = stopSprinting;
    }
}
