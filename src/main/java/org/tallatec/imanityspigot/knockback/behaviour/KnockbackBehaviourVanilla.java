/*
 * Fixed-constant knockback that follows the same steps as the configurable simple behaviour.
 * attackRegular halves the victim's motion, pushes it 0.4 away along the hit direction and caps
 * upward motion. attackExtra gives a push along the damager's yaw of 0.5 per multiplier with 0.1
 * upward, cuts the damager's horizontal motion to 60% and always stops its sprint. It creates no
 * configurable values.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import org.bukkit.entity.Entity;
import org.tallatec.imanityspigot.TallatecSpigot;
import org.tallatec.imanityspigot.knockback.KnockbackEntity;

public class KnockbackBehaviourVanilla extends KnockbackBehaviourAbstract {

    public KnockbackBehaviourVanilla() {
    }

    public KnockbackBehaviourVanilla(int priority) {
        // The no-arg constructor is empty, so only the priority is set here; no parent exists yet,
        // so nothing is marked as changed.
        this.setPriority(priority);
    }

    @Override
    public String[] description() {
        return new String[]{
                "&7The Vanilla behaviour of knockback",
                "&7Using the original calculations that vanilla had"
        };
    }

    @Override
    public void attackExtra(KnockbackEntity victim, KnockbackEntity damager, int extraMultiplier, double originalMotX, double originalMotY, double originalMotZ) {
        if (extraMultiplier > 0) {
            victim.setMotion(
                    -TallatecSpigot.INSTANCE.getMathHelperBridge().sin(damager.yaw() * 3.1415927F / 180.0F) * extraMultiplier * 0.5F,
                    0.1D,
                    TallatecSpigot.INSTANCE.getMathHelperBridge().cos(damager.yaw() * 3.1415927F / 180.0F) * extraMultiplier * 0.5F
            );
            damager.multiplyMotX(0.6D);
            damager.multiplyMotZ(0.6D);
            damager.setSprinting(false);
        }
    }

    @Override
    public void attackRegular(KnockbackEntity victim, Entity damager, float damage, double xDiff, double zDiff, double knockbackResistance) {
        if (victim.random().nextDouble() >= knockbackResistance) {
            victim.setAI(true);
            float diffSqrt = TallatecSpigot.INSTANCE.getMathHelperBridge().sqrt(xDiff * xDiff + zDiff * zDiff);
            float multiplier = 0.4F;
            victim.divMotX(2.0D);
            victim.divMotY(2.0D);
            victim.divMotZ(2.0D);
            // Example: xDiff 3 and zDiff 4 give diffSqrt 5, so X drops by 0.24 and Z by 0.32.
            victim.setMotX(victim.motX() - xDiff / diffSqrt * multiplier);
            victim.setMotY(victim.motY() + multiplier);
            victim.setMotZ(victim.motZ() - zDiff / diffSqrt * multiplier);
            // The same constant caps the motion, so after halving, any upward motion plus the lift
            // is clamped back to the lift value.
            if (victim.motY() > multiplier) {
                victim.setMotY(multiplier);
            }
        }
    }
}
