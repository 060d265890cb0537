/*
 * Checks the knockback service: how the default profile is chosen, registration and removal of
 * behaviour types, modifier types and profiles by owning plugin, and loading saved profiles at
 * start. Each test runs after firstStart and takes the service from Bukkit.tallatec(). A restart
 * builds the service again, so a test that restarts must fetch it anew.
 */
package org.tallatec.imanityspigot.knockback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import host.HostEntity;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.TestServer;
import org.tallatec.imanityspigot.config.TallatecSpigotConfig;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourDescription;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourSimple;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourVanilla;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierDescription;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierRod;

class KnockbackServiceTest {

    private KnockbackService service;

    @BeforeEach
    void start() throws Exception {
        TestServer.firstStart();
        this.service = Bukkit.tallatec().getKnockbackService();
    }

    @Test
    void defaultKnockbackIsOneOfTheNamedOrVanilla() {
        // A fresh config has an empty defaultKnockback list. The service warns about it and falls
        // back to a profile named "vanilla" whose first behaviour is vanilla.
        assertTrue(this.service.isInitialized());
        assertTrue(TestServer.WARNINGS.stream().anyMatch(warning -> warning.startsWith("No default knockback is set")));
        final Knockback vanilla = this.service.getDefaultKnockback();
        assertEquals("vanilla", vanilla.getName());
        assertTrue(vanilla.getBehaviours().get(0) instanceof KnockbackBehaviourVanilla);

        final Knockback fast = new KnockbackBuilder().name("fast").build();
        final Knockback slow = new KnockbackBuilder().name("slow").build();
        // Profiles can be registered with no owning plugin.
        this.service.registerKnockback(null, fast);
        this.service.registerKnockback(null, slow);
        // "missing" is not registered. The 50 draws land only on fast and slow, and the test
        // expects both to appear, so the choice varies between calls.
        TallatecSpigotConfig.INSTANCE.getKnockback().setDefaultKnockback(Arrays.asList("fast", "slow", "missing"));
        final Set<Knockback> picked = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            picked.add(this.service.getDefaultKnockback());
        }
        assertEquals(new HashSet<>(Arrays.asList(fast, slow)), picked);

        // With ignoreDefaultWarnings on, a new initialize of the service logs nothing at all.
        TallatecSpigotConfig.INSTANCE.getKnockback().setIgnoreDefaultWarnings(true);
        TestServer.WARNINGS.clear();
        this.service.initialize();
        assertEquals(Collections.emptyList(), TestServer.WARNINGS);
    }

    @Test
    void pluginTypesAndProfilesAreRemovedTogether() {
        // Two separate plugin instances, so removal by owner can be told apart.
        final Plugin plugin = new Plugin() { };
        final Plugin other = new Plugin() { };
        this.service.registerBehaviour(plugin, "mine", new KnockbackBehaviourDescription("mine", "Mine", new String[0], KnockbackBehaviourSimple.class));
        this.service.registerBehaviour(other, "theirs", new KnockbackBehaviourDescription("theirs", "Theirs", new String[0], KnockbackBehaviourSimple.class));
        this.service.registerModifier(plugin, "myRod", new KnockbackValueModifierDescription("myRod", "My Rod", new String[0], KnockbackValueModifierRod.class));
        final Knockback mine = new KnockbackBuilder().name("mine").behaviour("a", "mine", 0).build();
        this.service.registerKnockback(plugin, mine);
        this.service.registerKnockback(other, new KnockbackBuilder().name("theirs").build());
        // Registering a profile with a plugin records that plugin as its owner.
        assertSame(plugin, mine.getOwningPlugin());
        assertEquals("mine", mine.getBehaviour("a").behaviourName());
        assertEquals("myRod", this.service.createModifierByName("myRod").name());

        // Each unregister call removes only what this plugin registered. The other plugin's type
        // and profile, and the built-in types, stay.
        this.service.unregisterAllBehavioursByPlugin(plugin);
        this.service.unregisterAllModifiersByPlugin(plugin);
        this.service.unregisterAllKnockbackByPlugin(plugin);
        assertNull(this.service.createBehaviourByName("mine"));
        assertNull(this.service.createModifierByName("myRod"));
        assertNull(this.service.getKnockbackByName("mine"));
        assertNotNull(this.service.createBehaviourByName("theirs"));
        assertNotNull(this.service.getKnockbackByName("theirs"));
        assertNotNull(this.service.getRegisteredBehaviourByName("simple"));
        // Counts after removal: 7 behaviour types, "theirs" among them, and 6 modifier types.
        assertEquals(7, this.service.getAllKnockbackBehaviours().size());
        assertEquals(6, this.service.getAllModifiers().size());
    }

    @Test
    void savedProfilesAreLoadedAtStartAndSetOnPlayers() throws Exception {
        final Knockback saved = new KnockbackBuilder().name("pvp").behaviour("delay", "hitDelay", 0).build();
        saved.getBehaviour("delay").getValueByName("hitDelay").setValueByString("12");
        saved.setFile(this.service.getFileForKnockback(saved));
        // Saved into the service's knockback folder, which restart reads back.
        saved.save();
        // Replaces the empty flow list with a one-name flow list.
        TestServer.edit("tallatec/config.yml", "defaultKnockback: []", "defaultKnockback: [pvp]");
        TestServer.restart();
        // The restart builds a new service, so the old reference is replaced.
        this.service = Bukkit.tallatec().getKnockbackService();

        final Knockback loaded = this.service.getKnockbackByName("pvp");
        // The saved profile is the only one registered after the start.
        assertEquals(Collections.singletonList(loaded), new ArrayList<>(this.service.getAllKnockback()));
        assertSame(loaded, this.service.getDefaultKnockback());
        // The default names an existing profile, so the start logs no warnings.
        assertTrue(TestServer.WARNINGS.isEmpty());

        final HostEntity player = new HostEntity();
        // Setting a profile stores it on the entity and applies its hitDelay value of 12 as the
        // maximum no-damage ticks.
        this.service.setKnockback(player.getBukkitEntity(), loaded);
        assertSame(loaded, player.knockback);
        assertEquals(12, player.getBukkitEntity().getMaximumNoDamageTicks());
    }
}
