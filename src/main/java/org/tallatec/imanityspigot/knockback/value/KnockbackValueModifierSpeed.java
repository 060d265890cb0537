/*
 * Boosts a numeric knockback value by the Speed potion level of a player. The damage source is
 * used if it is a player, otherwise the entity itself, and it can be limited to sprinting players.
 */
package org.tallatec.imanityspigot.knockback.value;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class KnockbackValueModifierSpeed extends KnockbackValueModifier<Number> {

    private final KnockbackValue<Double> multiply = createValue(
            "multiply",
            "&eMultiply by",
            new String[]{"Multiply the value with this value each speed level"},
            1.15d
    );

    private final KnockbackValue<Boolean> requireSprinting = createValue(
            "requireSprinting",
            "&bRequired Sprinting",
            new String[]{"Only apply the value when sprinting"},
            true
    );

    @Override
    public Class[] supportedTypes() {
        return new Class[]{ Number.class };
    }

    @Override
    public Number modify(ValueInfo valueInfo, Number previousVal) {

        // Read from the entity only when it is a Player.
        Player entity = valueInfo.getEntity().getBukkitEntity() instanceof Player ? (Player) valueInfo.getEntity().getBukkitEntity() : null;

        // A player damage source takes precedence over the entity chosen above.
        if (valueInfo.getDamageSource() instanceof Player) {
            entity = (Player) valueInfo.getDamageSource();
        }

        if (entity == null) {
            return previousVal;
        }

        if (requireSprinting.value(valueInfo) && !entity.isSprinting()) {
            return previousVal;
        }

        int speedLevel = -1;

        for (PotionEffect potion : entity.getActivePotionEffects()) {
            if (potion.getType().equals(PotionEffectType.SPEED)) {
                speedLevel = potion.getAmplifier() + 1;
                break;
            }
        }

        // -1 Mean no speed
        if (speedLevel > 0) {
            // The growth is linear in the level, not compounded. The result is converted back to
            // previousVal's number type.
            return KnockbackValueConverters.convertToCorrectNumber(previousVal.doubleValue() * (1 + (multiply.value(valueInfo) - 1) * speedLevel), previousVal);
        }

        return previousVal;
    }
}
