/*
 * Checks each built-in value modifier, and the string converters that values and ranges are read
 * with. Setup builds a simple behaviour and sets its horizontal value to 0.4. Each test attaches
 * one modifier with modify and reads the value through ValueInfo, for the test entity and a damage
 * source. The entity is a HostEntity whose public fields (onGround, ping, potions, sprinting,
 * maximumNoDamageTicks) are set directly to steer the modifiers.
 */
package org.tallatec.imanityspigot.knockback;

import static org.junit.jupiter.api.Assertions.*;

import host.HostEntity;
import org.apache.commons.lang.math.DoubleRange;
import org.apache.commons.lang.math.IntRange;
import org.apache.commons.lang.math.NumberRange;
import org.bukkit.entity.FishHook;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.TestServer;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourSimple;
import org.tallatec.imanityspigot.knockback.exception.ValueConvertFailException;
import org.tallatec.imanityspigot.knockback.value.KnockbackValue;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueConverters;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier.ValueInfo;

class KnockbackValueTest {

    private final HostEntity entity = new HostEntity();
    /**
     * Set to 0.4 in setup, so each expected result is 0.4 itself, a multiple of it, or a
     * replacement value.
     */
    private KnockbackValue<Double> horizontal;

    @BeforeEach
    void start() throws Exception {
        TestServer.firstStart();
        final Knockback knockback = new KnockbackBuilder().name("values").behaviour("base", "simple", 0).build();
        this.horizontal = ((KnockbackBehaviourSimple) knockback.getBehaviour("base")).getHorizontal();
        this.horizontal.setValueByString("0.4");
    }

    /** Adds the modifier to the horizontal value, setting its own values by name first. */
    private void modify(String type, String... values) {
        // The modifier is added under its type name as id, which is why getModifierById("speed")
        // finds it later.
        final KnockbackValueModifier<Double> modifier = org.bukkit.Bukkit.tallatec().getKnockbackService().createModifierByName(type);
        this.horizontal.addModifier(type, modifier);
        // values must come in name and value pairs: an even index is a value name, and the next
        // entry is the text to set.
        for (int i = 0; i < values.length; i += 2) {
            modifier.getValueByName(values[i]).setValueByString(values[i + 1]);
        }
    }

    private double value(org.bukkit.entity.Entity damageSource) {
        // The victim is always the test entity, and only the damage source varies.
        return this.horizontal.value(new ValueInfo(this.entity, damageSource)).doubleValue();
    }

    @Test
    void groundMultipliesOnlyOnGround() {
        modify("ground");
        assertEquals(0.4, value(null), 1e-9);
        this.entity.onGround = true;
        // On ground the value is multiplied: 0.4 × 1.1 = 0.44.
        assertEquals(0.44, value(null), 1e-9);
        // The result takes the type of the second argument: 5.5 converted to match the Integer 5
        // gives 5.
        assertEquals(5, KnockbackValueConverters.convertToCorrectNumber(5.5, 5));
    }

    @Test
    void hitDelayReplacesWhenThePlayersHitDelayMatches() {
        modify("hitDelay", "hitDelay", "10", "newValue", "0.9");
        assertEquals(0.4, value(null), 1e-9);
        this.entity.maximumNoDamageTicks = 10;
        // Only when the entity's maximum no-damage ticks equal the configured 10 does the value
        // become 0.9.
        assertEquals(0.9, value(null), 1e-9);
    }

    @Test
    void pingScalesLinearlyInsideItsRange() {
        modify("ping");
        this.entity.ping = 150;
        // Inside the range the factor grows with ping: 1.35 at 150, 1.5 at 200, which is 0.15 per
        // 50 ms.
        assertEquals(0.4 * 1.35, value(null), 1e-9);
        this.entity.ping = 200;
        assertEquals(0.4 * 1.5, value(null), 1e-9);
        this.entity.ping = 201;
        // 200 is the top of the range. At 201 the value stays 0.4.
        assertEquals(0.4, value(null), 1e-9);
    }

    @Test
    void randomPicksInItsRange() {
        // The range replaces the value rather than multiplying it, so results lie in [2, 3).
        modify("random", "range", "2-3");
        for (int i = 0; i < 20; i++) {
            final double value = value(null);
            assertTrue(value >= 2 && value < 3, "got " + value);
        }
    }

    @Test
    void rodReplacesForAFishingHook() {
        modify("rod", "newValue", "0.7");
        // A damage source that is not a fishing hook leaves the value unchanged.
        assertEquals(0.4, value(this.entity.getBukkitEntity()), 1e-9);
        // FishHook is used as a lambda here, so any instance of it counts as a hook.
        final FishHook hook = () -> null;
        assertEquals(0.7, value(hook), 1e-9);
    }

    @Test
    void speedMultipliesPerLevel() {
        modify("speed");
        this.entity.potions.add(new PotionEffect(PotionEffectType.SPEED, 1));
        // Speed alone changes nothing while sprinting is required and the entity is not sprinting.
        assertEquals(0.4, value(null), 1e-9);
        this.entity.sprinting = true;
        // Amplifier 1 is level 2: 0.4 × (1 + 2 × 0.15) = 0.52.
        assertEquals(0.4 * 1.3, value(null), 1e-9);

        // a player damage source is read instead of the entity
        final HostEntity attacker = new HostEntity();
        assertEquals(0.4, value(attacker.getBukkitEntity()), 1e-9);
        // The boolean converter accepts "FALSE" in upper case.
        this.horizontal.getModifierById("speed").getValueByName("requireSprinting").setValueByString("FALSE");
        attacker.potions.add(new PotionEffect(PotionEffectType.SPEED, 0));
        // Amplifier 0 is level 1: 0.4 × 1.15.
        assertEquals(0.4 * 1.15, value(attacker.getBukkitEntity()), 1e-9);

        // a player hitting an entity that isn't a player, and a hit that no player made
        final FishHook mob = () -> null;
        // Every method of this proxy returns the hook, so the victim's entity is not a player.
        final KnockbackEntity notPlayer = (KnockbackEntity) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{KnockbackEntity.class}, (proxy, method, args) -> mob);
        assertEquals(0.4 * 1.15, this.horizontal.value(new ValueInfo(notPlayer, attacker.getBukkitEntity())).doubleValue(), 1e-9);
        // With no damage source and a victim that is not a player, no speed is read, and the value
        // stays 0.4.
        assertEquals(0.4, this.horizontal.value(new ValueInfo(notPlayer, null)).doubleValue(), 1e-9);
    }

    @Test
    void simpleConverterParsesOrRefuses() {
        assertEquals(1.5, KnockbackValueConverters.getSimpleConverter(Double.class).from("1.5"));
        assertEquals(7, KnockbackValueConverters.getSimpleConverter(Integer.class).from("7"));
        assertEquals(7, KnockbackValueConverters.getSimpleConverter(int.class).from("7"));
        assertEquals(true, KnockbackValueConverters.getSimpleConverter(Boolean.class).from("TRUE"));
        // Any text other than a true spelling reads as false, so "yes" does not fail.
        assertEquals(false, KnockbackValueConverters.getSimpleConverter(Boolean.class).from("yes"));
        // Enum names are read without regard to case and written back as the constant name.
        assertEquals(ProjectileType.SNOW_BALL, KnockbackValueConverters.getSimpleConverter(ProjectileType.class).from("snow_ball"));
        assertEquals("SNOW_BALL", KnockbackValueConverters.getSimpleConverter(ProjectileType.class).to(ProjectileType.SNOW_BALL));

        // The message lists every constant in declaration order.
        assertEquals("ROCK is not a valid value! List of values: POTION, PEARL, SNOW_BALL, EGG, EXP_BOTTLE",
                assertThrows(ValueConvertFailException.class, () -> KnockbackValueConverters.getSimpleConverter(ProjectileType.class).from("rock")).getMessage());
        // Integer conversion refuses a decimal instead of truncating it.
        assertThrows(ValueConvertFailException.class, () -> KnockbackValueConverters.getSimpleConverter(Integer.class).from("1.5"));
        // A type with no simple converter fails only when a string is converted.
        assertEquals("String 'x' cannot be converted to type 'Object'",
                assertThrows(ValueConvertFailException.class, () -> KnockbackValueConverters.getSimpleConverter(Object.class).from("x")).getMessage());

        // a bad value in a profile is only logged, and the others still load
        final com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("horizontal", "far");
        this.horizontal.getParentBehaviour().loadJson(json);
        assertEquals("0.4", this.horizontal.getValueAsString());
        // The logged text carries the parse exception's message for "far".
        assertTrue(TestServer.WARNINGS.contains("Failed to convert values: For input string: \"far\""));
    }

    @Test
    void rangeConvertersReadLowHigh() {
        final IntRange ints = KnockbackValueConverters.INT_RANGE_CONVERTER.from("100-200");
        assertEquals(new IntRange(100, 200), ints);
        assertEquals("100-200", KnockbackValueConverters.INT_RANGE_CONVERTER.to(ints));
        // "MIN" and "max" are read without regard to case, as the int limits.
        assertEquals(new IntRange(Integer.MIN_VALUE, Integer.MAX_VALUE), KnockbackValueConverters.INT_RANGE_CONVERTER.from("MIN-max"));
        // "min" has no lower bound, and is written back as "min" so that it reads again
        assertEquals("min-2147483647", KnockbackValueConverters.INT_RANGE_CONVERTER.to(new IntRange(Integer.MIN_VALUE, Integer.MAX_VALUE)));
        final DoubleRange doubles = KnockbackValueConverters.DOUBLE_RANGE_CONVERTER.from("min-5");
        // "min" as the lower bound of a double range admits negative values.
        assertTrue(doubles.containsDouble(-3));
        assertEquals("min-5.0", KnockbackValueConverters.DOUBLE_RANGE_CONVERTER.to(doubles));
        final NumberRange numbers = KnockbackValueConverters.NUMBER_RANGE_CONVERTER.from("min-5");
        assertTrue(numbers.containsDouble(0));
        assertEquals("min-5.0", KnockbackValueConverters.NUMBER_RANGE_CONVERTER.to(numbers));
        assertEquals(new DoubleRange(0.5, 1.5), KnockbackValueConverters.DOUBLE_RANGE_CONVERTER.from("0.5-1.5"));
        // A mix of integer and decimal text still gives a double range.
        assertEquals(new NumberRange(1.0, 2.5), KnockbackValueConverters.NUMBER_RANGE_CONVERTER.from("1-2.5"));

        // A value with no "-" separator is refused with this message.
        assertEquals("Option pingRange is not properly formatted! (for example '100-200')",
                assertThrows(IllegalArgumentException.class, () -> KnockbackValueConverters.INT_RANGE_CONVERTER.from("100")).getMessage());
        // A bound that is not a number is refused with this message.
        assertEquals("a is not an double!",
                assertThrows(IllegalArgumentException.class, () -> KnockbackValueConverters.NUMBER_RANGE_CONVERTER.from("a-2")).getMessage());
    }
}
