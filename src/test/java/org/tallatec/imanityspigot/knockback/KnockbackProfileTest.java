/*
 * Checks how a knockback profile orders its behaviours, saves itself to JSON and loads back,
 * refuses unknown type names, and either saves each change at once or counts it. Profiles are
 * built with KnockbackBuilder from registered type names. The service from Bukkit.tallatec()
 * supplies each profile's file and creates value modifiers by name. firstStart runs before every
 * test, so the service and the settings are freshly loaded.
 */
package org.tallatec.imanityspigot.knockback;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.TestServer;
import org.tallatec.imanityspigot.config.TallatecSpigotConfig;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourSimple;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourVanilla;
import org.tallatec.imanityspigot.knockback.value.KnockbackValue;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;

class KnockbackProfileTest {

    private KnockbackService service;

    @BeforeEach
    void start() throws Exception {
        TestServer.firstStart();
        this.service = org.bukkit.Bukkit.tallatec().getKnockbackService();
    }

    /**
     * Ids in the order getBehaviours returns them, which is the order they run in.
     */
    private static List<String> ids(Knockback knockback) {
        return knockback.getBehaviours().stream().map(KnockbackBehaviour::getId).collect(Collectors.toList());
    }

    @Test
    void builtProfileRunsHighestPriorityFirst() {
        // Priorities -1, 5, 1 and 3 (the vanilla instance is built with 3) sort to 5, 3, 1, -1:
        // base, vanilla, delay, packet.
        final Knockback knockback = new KnockbackBuilder().name("combo")
                .behaviour("packet", "velocityPacket", -1)
                .behaviour("base", "simple", 5)
                .behaviour("delay", "hitDelay", 1)
                .behaviour("vanilla", new KnockbackBehaviourVanilla(3))
                .build();
        assertEquals(Arrays.asList("base", "vanilla", "delay", "packet"), ids(knockback));
        // Lookup by id ignores case, so "BASE" finds "base".
        assertEquals("simple", knockback.getBehaviour("BASE").behaviourName());

        // Changing a priority after build re-sorts the profile: 10 moves packet to the front.
        knockback.getBehaviour("packet").setPriority(10);
        assertEquals("packet", ids(knockback).get(0));
    }

    @Test
    void profileIsSavedToJsonAndLoadedBackTheSame() throws Exception {
        final Knockback knockback = new KnockbackBuilder().name("combo")
                .behaviour("base", "simple", 5)
                .behaviour("pot", "projectile", 2)
                .behaviour("kb", "vanilla", -1)
                .behaviour("packet", "velocityPacket", -10)
                .build();
        // The service's file for this profile is read back below as
        // tallatec/knockbacks/combo.json.
        knockback.setFile(this.service.getFileForKnockback(knockback));
        final KnockbackBehaviourSimple simple = (KnockbackBehaviourSimple) knockback.getBehaviour("base");
        simple.getHorizontal().setValueByString("0.5");
        simple.getStopSprinting().setValueByString("false");
        // Builds a chain: horizontal gets ground modifier "g", whose own "multiply" value gets
        // random modifier "r". The save must write these nested modifiers.
        final KnockbackValueModifier<Double> ground = this.service.createModifierByName("ground");
        simple.getHorizontal().addModifier("g", ground);
        final KnockbackValueModifier<Double> random = this.service.createModifierByName("random");
        ground.<Double>getValueByName("multiply").addModifier("r", random);
        random.getValueByName("range").setValueByString("1-2");
        knockback.getBehaviour("pot").getValueByName("projectileType").setValueByString("egg");
        knockback.save();

        // A bare Knockback with only a file. loadFromJson fills in the name, behaviours and
        // values, and returns true.
        final Knockback loaded = new Knockback();
        loaded.setFile(new File("tallatec/knockbacks/combo.json"));
        assertTrue(loaded.loadFromJson());
        assertEquals("combo", loaded.getName());
        // Behaviours come back in the saved order, with their types and priorities.
        assertEquals(Arrays.asList("base", "pot", "kb", "packet"), ids(loaded));
        // Loading does not count as a change.
        assertEquals(0, loaded.getChangeCount());
        assertEquals(Arrays.asList("simple", "projectile", "vanilla", "velocityPacket"), loaded.getBehaviours().stream().map(KnockbackBehaviour::behaviourName).collect(Collectors.toList()));
        assertEquals(Arrays.asList(5, 2, -1, -10), loaded.getBehaviours().stream().map(KnockbackBehaviour::priority).collect(Collectors.toList()));

        final KnockbackBehaviourSimple loadedSimple = (KnockbackBehaviourSimple) loaded.getBehaviour("base");
        assertEquals("0.5", loadedSimple.getHorizontal().getValueAsString());
        assertEquals("false", loadedSimple.getStopSprinting().getValueAsString());
        // A value that was never changed loads its default.
        assertEquals("0.35", loadedSimple.getVertical().getValueAsString());
        // Set as "egg", the enum value is stored by its constant name.
        assertEquals("EGG", loaded.getBehaviour("pot").getValueByName("projectileType").getValueAsString());

        final KnockbackValueModifier<Double> loadedGround = loadedSimple.getHorizontal().getModifierById("g");
        assertEquals("ground", loadedGround.name());
        final KnockbackValue<Double> multiply = loadedGround.getValueByName("multiply");
        final KnockbackValueModifier<Double> loadedRandom = multiply.getModifierById("r");
        assertEquals("random", loadedRandom.name());
        // The range set as "1-2" comes back as doubles, "1.0-2.0".
        assertEquals("1.0-2.0", loadedRandom.getValueByName("range").getValueAsString());
        // A modifier's path joins value name and modifier id with ":" for each level, and
        // separates the levels with "/".
        assertEquals("horizontal:g/multiply:r", loadedRandom.getModifierPath());
    }

    @Test
    void unknownBehaviourOrModifierTypeIsRefused() throws Exception {
        // The type name is checked while loading, and an unknown behaviour type fails the whole
        // load with this message.
        TestServer.write("tallatec/bad.json", "{\"name\": \"bad\", \"behaviours\": [{\"id\": \"x\", \"type\": \"nope\"}]}");
        final Knockback knockback = new Knockback();
        knockback.setFile(new File("tallatec/bad.json"));
        assertEquals("The behaviour with name 'nope' does not exists",
                assertThrows(IllegalArgumentException.class, knockback::loadFromJson).getMessage());

        // The same object loads the rewritten file. Here an unknown modifier type nested inside a
        // value also fails the whole load.
        TestServer.write("tallatec/bad.json", "{\"name\": \"bad\", \"behaviours\": [{\"id\": \"x\", \"type\": \"simple\","
                + " \"horizontal\": {\"value\": \"0.3\", \"modifiers\": [{\"id\": \"m\", \"type\": \"nope\"}]}}]}");
        assertEquals("The modifier with name 'nope' does not exists",
                assertThrows(IllegalArgumentException.class, knockback::loadFromJson).getMessage());
    }

    @Test
    void changesAreSavedAtOnceOrCounted() throws Exception {
        final Knockback knockback = new KnockbackBuilder().name("auto").behaviour("base", "simple", 1).build();
        final File file = this.service.getFileForKnockback(knockback);
        knockback.setFile(file);
        // With auto-save on (the default) and a file set, a priority change is written at once,
        // and the change count stays 0.
        knockback.getBehaviour("base").setPriority(7);
        assertTrue(TestServer.read(file.getPath()).contains("\"priority\": 7"));
        assertEquals(0, knockback.getChangeCount());
        final KnockbackValue<Double> horizontal = knockback.getBehaviour("base").getValueByName("horizontal");
        // Adding or removing a modifier also saves at once.
        horizontal.addModifier("g", this.service.createModifierByName("ground"));
        assertTrue(TestServer.read(file.getPath()).contains("\"ground\""));
        assertTrue(horizontal.removeModifierById("g"));
        assertFalse(TestServer.read(file.getPath()).contains("\"ground\""));

        // Changes the shared settings object, so from here on changes are only counted.
        TallatecSpigotConfig.INSTANCE.getKnockback().setAutoSave(false);
        knockback.getBehaviour("base").setPriority(8);
        knockback.getBehaviour("base").getValueByName("horizontal").setValueByString("0.2");
        // One priority change plus one value change give a count of 2, and the file still holds
        // priority 7.
        assertEquals(2, knockback.getChangeCount());
        assertTrue(TestServer.read(file.getPath()).contains("\"priority\": 7"));
        // save writes the pending changes and resets the count to 0.
        knockback.save();
        assertEquals(0, knockback.getChangeCount());
        assertTrue(TestServer.read(file.getPath()).contains("\"priority\": 8"));
    }
}
