/*
 * Replaces a victim's motion when an arrow hits it, using the arrow's horizontal heading, its
 * knockback strength and two multipliers resolved for that victim and shooter. isBowModified
 * reports true, unlike the interface default.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;
import org.tallatec.imanityspigot.TallatecSpigot;
import org.tallatec.imanityspigot.knockback.KnockbackEntity;
import org.tallatec.imanityspigot.knockback.value.KnockbackValue;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;

public class KnockbackBehaviourBowExtra extends KnockbackBehaviourAbstract {

    private final KnockbackValue<Double> bowExtraHorizontalMul = this.createValue(
            "bowExtraHorizontalMul",
            "&eBow Extra Horizontal Multiply",
            new String[]{
                    "Extra Horizontal (X, Z) Knockback when got shoot with &cKnockback Enchanted &7bow",
                    "&eThis Value will multiply to original value"
            },
            1.0D
    );
    private final KnockbackValue<Double> bowExtraVerticalMul = this.createValue(
            "bowExtraVerticalMul",
            "&eBow Extra Vertical Multiply",
            new String[]{
                    "Extra Vertical (Y) Knockback when got shoot with &cKnockback Enchanted &7bow",
                    "&eThis Value will multiply to original value"
            },
            1.0D
    );

    @Override
    public void bowShootExtra(KnockbackEntity victim, Entity shooter, Arrow arrow) {
        final KnockbackValueModifier.ValueInfo valueInfo = new KnockbackValueModifier.ValueInfo(victim, shooter);

        final Vector velocity = arrow.getVelocity();

        // This is the arrow's horizontal speed. Dividing X and Z by it below gives a unit
        // direction, so the push depends on the heading and not on how fast the arrow flew.
        final float horizontalLength = TallatecSpigot.INSTANCE.getMathHelperBridge().sqrt(
                velocity.getX() * velocity.getX() +
                        velocity.getZ() * velocity.getZ()
        );

        // An arrow with no horizontal speed would divide by zero, so in that case the victim's
        // motion is left as it is.
        if (horizontalLength > 0.0F) {
            // Example: velocity X 3 and Z 4 give a length of 5; with strength 2 and multiplier 1,
            // X becomes 3 * 2 * constant / 5. Vertical is a fixed 0.1 scaled by
            // bowExtraVerticalMul.
            victim.setMotion(
                    velocity.getX() * arrow.getKnockbackStrength() * 0.6000000238418579D / horizontalLength * this.bowExtraHorizontalMul.value(valueInfo),
                    0.1D * this.bowExtraVerticalMul.value(valueInfo),
                    velocity.getZ() * arrow.getKnockbackStrength() * 0.6000000238418579D / horizontalLength * this.bowExtraHorizontalMul.value(valueInfo)
            );
        }
    }

    @Override
    public boolean isBowModified() {
        return true;
    }
}
