/*
 * Checks how the main settings file and the per-world files are written on a first start, read
 * back after hand edits, and turned into config objects. Every test starts from
 * TestServer.firstStart, which deletes the tallatec folder and initializes again, so each test
 * sees freshly written defaults. Edits are made as plain text replacements on the written YAML,
 * then TestServer.restart reloads it without deleting anything. The static config instances and
 * TestServer.WARNINGS are shared across tests, so the order here is always wipe, then edit, then
 * restart, then assert.
 */
package org.tallatec.imanityspigot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.config.TallatecSpigotConfig;
import org.tallatec.imanityspigot.config.TallatecSpigotWorldConfig;
import org.tallatec.imanityspigot.config.region.WorldRegion;
import org.tallatec.imanityspigot.config.region.convert.WorldRegionModificationBiome;
import org.tallatec.imanityspigot.config.region.convert.WorldRegionModificationRemoveLakes;
import org.tallatec.imanityspigot.config.region.convert.WorldRegionModificationRemoveRivers;

class SettingsTest {

    /**
     * Relative path, resolved against the test working directory that TestServer also reads and
     * writes in.
     */
    private static final String CONFIG = "tallatec/config.yml";

    /**
     * Runs before every test, so no edit or world file from one test can leak into the next.
     */
    @BeforeEach
    void start() throws Exception {
        TestServer.firstStart();
    }

    @Test
    void firstStartWritesEverySettingUnderItsComments() throws Exception {
        final String config = TestServer.read(CONFIG);
        // The file must open with the header comment block, not with a key.
        assertTrue(config.startsWith("# This is the main configuration for TallatecSpigot.\n"));
        assertTrue(config.contains("# Should tnt entities be hidden? (Just before they explode)\nhideTntEntities: false\n"));
        assertTrue(config.contains("weatherChange: true\n"));
        assertTrue(config.contains("enderPearl:\n  # Should Ender Pearl have to ability to go through an opening Fence Gate?\n  throughFenceGate: false\n"));
        assertTrue(config.contains("  talibanPearl:\n    # Should taliban pearl be enabled?\n    enabled: false\n"));
        // A non-empty list is written in block style, one dash per entry, indented under its key.
        assertTrue(config.contains("    prohibitedPearlBlocks:\n    - FENCE\n    - FENCE_GATE\n"));
        assertTrue(config.contains("compressType: ZLIB\n"));
        // An empty list is written in flow style as "[]". The later tests replace exactly this
        // text, so changing how empty lists are written breaks their edits.
        assertTrue(config.contains("  defaultKnockback: []\n"));

        final String world = TestServer.read("tallatec/worlds/default.yml");
        // Per-world files get the same header as the main file.
        assertTrue(world.startsWith("# This is the main configuration for TallatecSpigot.\n"));
        assertTrue(world.contains("# Configurable options for Sugarcane Generation\nsugarCane:\n  # The Rate for sugarcane to generate\n  sugarCaneRate: 10\n"));
        assertTrue(world.contains("  - type: biome\n    biome: PLAINS\n"));
        // the comments name the keys as they are read
        assertTrue(world.contains("  # veinsPerChunk = The amount of vein to generate per chunk\n"));
        // The comment block that explains region modification types is written into the world
        // file.
        assertTrue(world.contains("# biome - Change specific region to specific biome\n"));
        // each default rule has heights to pick from
        assertTrue(TallatecSpigot.INSTANCE.getDefaultWorldConfig().getCustomBlockRuleSet().getRuleset().stream().allMatch(rule -> rule.getMinHeight() < rule.getMaxHeight()));

        final TallatecSpigotConfig settings = TallatecSpigot.INSTANCE.getConfig();
        // The object returned by getConfig is the static instance itself, so code that reads
        // TallatecSpigotConfig.INSTANCE sees the loaded values.
        assertSame(settings, TallatecSpigotConfig.INSTANCE);
        // The file says -1 for both values (checked below), but the loaded object holds resolved
        // numbers: a positive thread count and a range of 6.
        assertTrue(settings.getAsyncChunkGeneration().getChunkLoadThreads() > 0);
        assertEquals(6, settings.getAsyncChunkGeneration().getKeepSpawnLoadedRange());
        // chosen at each start, so "choose automatically" stays in the file
        assertTrue(config.contains("  chunkLoadThreads: -1\n"));
        assertTrue(config.contains("  keepSpawnLoadedRange: -1\n"));
        // The YAML list of names is turned into a Material set.
        assertEquals(EnumSet.of(Material.FENCE, Material.FENCE_GATE), settings.getPearlProhibitedPearlBlocks());
        // The default ZLIB compression logs nothing about compression. Compare the ZSTD case in
        // the next test.
        assertFalse(TestServer.WARNINGS.stream().anyMatch(warning -> warning.contains("compression")));
    }

    @Test
    void editedSettingsAreReadBackOnTheNextStart() throws Exception {
        // edit throws when the old text is missing, so a change to the written defaults fails here
        // instead of leaving the setting untouched.
        TestServer.edit(CONFIG, "hideTntEntities: false", "hideTntEntities: true");
        TestServer.edit(CONFIG, "compressType: ZLIB", "compressType: ZSTD");
        // The duplicate DIRT entries collapse to a single element, because the setting is read as
        // a set.
        TestServer.edit(CONFIG, "    - FENCE\n    - FENCE_GATE\n", "    - DIRT\n    - DIRT\n");
        // Replaces the flow-style empty list with a block list of two profile names.
        TestServer.edit(CONFIG, "defaultKnockback: []", "defaultKnockback:\n  - fast\n  - slow");
        // An integer in the file is accepted for a double setting and read as 2.0.
        TestServer.edit(CONFIG, "higherDurabilityMultiplier: 1.0", "higherDurabilityMultiplier: 2");
        TestServer.edit(CONFIG, "keepSpawnLoadedRange: -1", "keepSpawnLoadedRange: 3");
        // 0 threads is kept in the file (checked below), yet the loaded count is still positive,
        // so 0 is resolved the same way as -1.
        TestServer.edit(CONFIG, "chunkLoadThreads: -1", "chunkLoadThreads: 0");
        // Reloads from the edited files. The folder is not deleted, and the warnings list is
        // cleared first.
        TestServer.restart();

        final TallatecSpigotConfig settings = TallatecSpigot.INSTANCE.getConfig();
        assertTrue(settings.isHideTntEntities());
        assertEquals(TallatecSpigotConfig.CompressType.ZSTD, settings.getCompressType());
        assertEquals(Collections.singleton(Material.DIRT), settings.getPearlProhibitedPearlBlocks());
        assertEquals(Arrays.asList("fast", "slow"), settings.getKnockback().getDefaultKnockback());
        assertEquals(2.0, settings.getHigherDurabilityMultiplier());
        assertEquals(3, settings.getAsyncChunkGeneration().getKeepSpawnLoadedRange());
        // ZSTD is still applied (checked above), but the start logs a warning naming it.
        assertTrue(TestServer.WARNINGS.stream().anyMatch(warning -> warning.contains("ZSTD compression")));
        // written back as read, with the comments still in place
        assertTrue(TestServer.read(CONFIG).contains("# Should tnt entities be hidden? (Just before they explode)\nhideTntEntities: true\n"));
        assertTrue(TestServer.read(CONFIG).contains("  chunkLoadThreads: 0\n"));
        assertTrue(settings.getAsyncChunkGeneration().getChunkLoadThreads() > 0);
    }

    @Test
    void worldFileIsReadWithItsSectionsAndRegions() throws Exception {
        // With no world.yml present, the lookup for "world" returns the default world config
        // object itself.
        assertSame(TallatecSpigot.INSTANCE.getDefaultWorldConfig(), TallatecSpigot.INSTANCE.getWorldConfig("world"));

        // The file sets only some keys in each section. It lists three regions: an enabled one
        // with a lower-case biome name, a disabled one, and an enabled one whose type is written
        // in upper case.
        TestServer.write("tallatec/worlds/world.yml", String.join("\n",
                "doChunkUnload: false",
                "sugarCane:",
                "  sugarCaneRate: 3",
                "caves:",
                "  caveMaxHeight: 60",
                "customBlockRuleSet:",
                "  ruleset:",
                "  - blockData: {material: GRAVEL, data: 2}",
                "    maxHeight: 40",
                "regions:",
                "- enabled: true",
                "  x: 100",
                "  modifications:",
                "  - {type: biome, biome: plains}",
                "  - {type: removeRivers}",
                "- enabled: false",
                "  modifications:",
                "  - {type: removeLakes, removeWaterLakes: true, removeLavaLakes: false}",
                "- enabled: true",
                "  modifications:",
                "  - {type: REMOVELAKES, removeWaterLakes: false, removeLavaLakes: true}",
                ""));
        // No restart happens after the file is written, yet the next lookup reads it. The earlier
        // default answer was not kept for this name.
        final TallatecSpigotWorldConfig world = TallatecSpigot.INSTANCE.getWorldConfig("world");
        // Once read, the per-world object is kept: a second lookup returns the same instance.
        assertNotSame(TallatecSpigot.INSTANCE.getDefaultWorldConfig(), world);
        assertSame(world, TallatecSpigot.INSTANCE.getWorldConfig("world"));
        assertEquals("world", world.getWorldName());
        assertFalse(world.isDoChunkUnload());
        assertEquals(3, world.getSugarCane().getSugarCaneRate());
        // Keys left out of a section keep their defaults: sugar cane maxHeight 5 and caveMinHeight
        // 8.
        assertEquals(5, world.getSugarCane().getMaxHeight());
        assertEquals(60, world.getCaves().getCaveMaxHeight());
        assertEquals(8, world.getCaves().getCaveMinHeight());

        final TallatecSpigotWorldConfig.BlockGenerateRule rule = world.getCustomBlockRuleSet().getRuleset().get(0);
        assertEquals(1, world.getCustomBlockRuleSet().getRuleset().size());
        assertEquals(Material.GRAVEL, rule.getBlockData().getMaterial());
        assertEquals(2, rule.getBlockData().getData());
        assertEquals(40, rule.getMaxHeight());
        // blockData is given as a flow map. toReplace is not given and falls back to STONE.
        assertEquals(Material.STONE, rule.getToReplace());

        final WorldRegion first = world.getRegions().get(0);
        assertEquals(100, first.getX());
        // The first region sets only x. Its range comes out as 2.
        assertEquals(2, first.getRange());
        // The biome written as "plains" resolves to Biome.PLAINS, so the name is matched
        // regardless of case.
        assertEquals(Biome.PLAINS, first.getModificationByType(WorldRegionModificationBiome.class).getBiome());
        assertEquals(Collections.singletonList(first), world.getRegionByModificationType(WorldRegionModificationRemoveRivers.class));
        // the disabled region is skipped
        assertEquals(Collections.singletonList(world.getRegions().get(2)), world.getRegionByModificationType(WorldRegionModificationRemoveLakes.class));
        assertTrue(world.getRegions().get(2).getModificationByType(WorldRegionModificationRemoveLakes.class).isRemoveLavaLakes());
        // After loading, the file is rewritten with the type name "removeLakes" and the flow map
        // turned into block style.
        assertTrue(TestServer.read("tallatec/worlds/world.yml").contains("  - type: removeLakes\n    removeWaterLakes: false\n    removeLavaLakes: true\n"));

        // A world file with an unknown modification type is only parsed when that world is looked
        // up.
        TestServer.write("tallatec/worlds/lava.yml", "regions:\n- modifications:\n  - {type: lava}\n");
        final IllegalArgumentException ex = assertThrows(IllegalArgumentException.class, () -> TallatecSpigot.INSTANCE.getWorldConfig("lava"));
        assertEquals("Modification with type lava does not exists!", ex.getMessage());
    }

    @Test
    void primedTntIsHiddenOnlyWhenHideTntEntitiesIsOn() throws Exception {
        // isTracked takes a lambda that supplies the entity type. With the default setting, primed
        // TNT is tracked.
        assertTrue(TallatecSpigot.INSTANCE.isTracked(() -> EntityType.PRIMED_TNT));

        TestServer.edit(CONFIG, "hideTntEntities: false", "hideTntEntities: true");
        TestServer.restart();
        // After enabling hideTntEntities and restarting, primed TNT is no longer tracked while
        // players still are.
        assertFalse(TallatecSpigot.INSTANCE.isTracked(() -> EntityType.PRIMED_TNT));
        assertTrue(TallatecSpigot.INSTANCE.isTracked(() -> EntityType.PLAYER));
    }
}
