/*
 * Holds the per-world generation settings that are read from and written back to a YAML file named
 * after the world. Each world gets its own instance, and the constructor loads the file straight
 * away, so once construction returns every field holds either the file's value or its declared
 * default. Nested element classes group the sugar cane, cave and block-rule settings, and each
 * rule names its block through a material plus a data byte. Region entries are kept as a list and
 * filtered on demand by the kind of modification they carry.
 */
package org.tallatec.imanityspigot.config;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import org.bukkit.Material;
import org.tallatec.imanityspigot.config.region.WorldRegion;
import org.tallatec.imanityspigot.config.region.WorldRegionModification;
import org.tallatec.rancha.config.annotation.Comment;
import org.tallatec.rancha.config.annotation.ConfigurationElement;
import org.tallatec.rancha.config.annotation.ElementType;
import org.tallatec.rancha.config.annotation.NestedComment;
import org.tallatec.rancha.config.yaml.YamlConfiguration;

/**
 * Lombok generates a getter for every field, including the nested groups and the public biome
 * flags, with boolean getters named in the is form.
 */
@Getter
public class TallatecSpigotWorldConfig extends YamlConfiguration {

    /**
     * Assigned only after loadAndSave returns, so it holds no value while loading runs.
     */
    private final String worldName;

    public TallatecSpigotWorldConfig(String worldName) {
        // The file path is relative to the working directory and built from the world name, so a
        // world called "world" reads and writes tallatec/worlds/world.yml.
        super(new File("tallatec/worlds/" + worldName + ".yml").toPath(), YamlConfiguration.YamlProperties.builder()
                .setPrependedComments(Arrays.asList(
                    "This is the main configuration for TallatecSpigot.",
                    "As you can see, there's tons to configure. Some options may impact gameplay, so use",
                    "with caution, and make sure you know what each option does before configuring.",
                    " ",
                    "If you need help with the configuration or have any questions related to TallatecSpigot,",
                    "join our discord.",
                    " ",
                    "Discord: https://chat.example/invite")
                )
                .build());
        // The superclass constructor has returned and all field initializers have run by this
        // point, so the declared defaults are in place before loading starts. Setting defaults in
        // the constructor body after this call would overwrite the loaded values.
        this.loadAndSave();

        this.worldName = worldName;
    }

    @Comment("Should allowed generation of different types of stones? (Granite, Diorite, Andesite...)")
    private boolean differentVariantStoneGeneration = true;

    @Comment("Should cooldown hoppers when they are full?")
    private boolean cooldownHopperWhenFull = true;

    @Comment("Should unload chunks?")
    private boolean doChunkUnload = true;

    /**
     * Per-biome toggles that are public and carry no comment, unlike the other settings. All of
     * them default to true except biomeMesaPlateauF.
     */
    public boolean biomeOceans = true;
    public boolean biomePlains = true;
    public boolean biomeDesert = true;
    public boolean biomeDesertHills = true;
    public boolean biomeExtremeHills = true;
    public boolean biomeExtremeHillsPlus = true;
    public boolean biomeForest = true;
    public boolean biomeForestHills = true;
    public boolean biomeTaiga = true;
    public boolean biomeTaigaHills = true;
    public boolean biomeSwampland = true;
    public boolean biomeIcePlains = true;
    public boolean biomeIceMountains = true;
    public boolean biomeMushroomIsland = true;
    public boolean biomeJungle = true;
    public boolean biomeJungleHills = true;
    public boolean biomeBirchForest = true;
    public boolean biomeBirchForestHills = true;
    public boolean biomeRoofedForest = true;
    public boolean biomeColdTaiga = true;
    public boolean biomeColdTaigaHills = true;
    public boolean biomeMegaTaiga = true;
    public boolean biomeMegaTaigaHills = true;
    public boolean biomeSavanna = true;
    public boolean biomeSavannaPlateau = true;
    public boolean biomeMesa = true;
    public boolean biomeMesaPlateauF = false;
    public boolean biomeMesaPlateau = true;

    @Comment({
            "The is the value to determine how long a chunk takes to tick may be higher then average in chunk analyzer",
            "Which might have the potential cause the server lag",
            "Unit is milli seconds",
            "(Chunk analyzer is a feature of Premium Plan, It's useless if you don't have the feature)"
    })
    private double potentialLagChunkTickTime = 2.0;

    @Comment("Configurable options for Sugarcane Generation")
    @NestedComment
    private SugarCane sugarCane = new SugarCane();

    @Comment("Configurable options for Cave Generation")
    @NestedComment
    private Caves caves = new Caves();

    @Comment({
            "Custom Block Ruleset",
            "The replacement of the old custom ores"
    })
    @NestedComment
    private CustomBlockRuleSet customBlockRuleSet = new CustomBlockRuleSet();

    /**
     * The default is a fixed-size one-element list holding a WorldRegion built by its no-argument
     * constructor, so a fresh config starts with exactly one region.
     */
    @Comment({
            "World Modification for region specifically",
            "x, z, and range unit is per-block",
            "Existing modification types:",
            "biome - Change specific region to specific biome",
            "removeRivers - Remove Rivers from specific region",
            "removeLakes - Remove Water Lakes from specific region"
    })
    @ElementType(WorldRegion.class)
    private List<WorldRegion> regions = Collections.singletonList(new WorldRegion());

    /**
     * Walks the regions in list order and keeps those that are enabled and return a non-null
     * modification for the given class, collecting them into a new list. For example, with three
     * regions where only the second is enabled and carries a modification of the requested type,
     * the result holds just that region. If nothing matches, the result is an empty list rather
     * than null.
     */
    public <T extends WorldRegionModification> Collection<WorldRegion> getRegionByModificationType(Class<T> type) {
        return this.regions
                .stream()
                .filter(WorldRegion::isEnabled)
                .filter(region -> region.getModificationByType(type) != null)
                .collect(Collectors.toList());
    }

    @Getter
    @ConfigurationElement
    public static class SugarCane {

        @Comment("The Rate for sugarcane to generate")
        private int sugarCaneRate = 10;

        @Comment("The Minimum Height for sugarcane to generate")
        private int minHeight = 2;

        @Comment("The Maximum Height for sugarcane to generate")
        private int maxHeight = 5;
    }

    /**
     * The fields are public as well as having getters, so code holding a Caves instance can read
     * or change them directly.
     */
    @Getter
    @ConfigurationElement
    public static class Caves {

        @Comment("The Rate for cave to generate")
        public int caveGenerateRate = 12;

        @Comment("The Rate for Large Cave to generate")
        public int largeCaveGenerateRate = 20;

        @Comment("The Minimum Height for cave to generate")
        public int caveMinHeight = 8;

        @Comment("The Maximum Height for cave to generate")
        public int caveMaxHeight = 120;
    }

    @Getter
    @ConfigurationElement
    public static class CustomBlockRuleSet {

        @Comment({"Should the world generation be using custom block ruleset?",
                  "If this is enabled the server will ignore custom settings from vanilla minecraft."})
        private boolean enabled = true;

        /**
         * The default list comes from Arrays.asList, so it is fixed-size. Each entry is built
         * through a six-argument constructor, so every default rule replaces stone. For example,
         * the coal rule yields COAL_ORE with data 0, rate 100, at most 17 blocks per vein, 20
         * veins per chunk, between heights 0 and 128.
         */
        @ElementType(BlockGenerateRule.class)
        @Comment({
                "Ruleset",
                "material = The Material Type of the block",
                "toReplace = The target location must be this specific type in order to generate",
                "data = The Type Data of the Block",
                "veinGenerateRate = The Chance of a vein to generate",
                "maxSizePerVein = Max Block amount per vein",
                "veinsPerChunk = The amount of vein to generate per chunk",
                "minHeight = Minimum Y Level of the block to generate",
                "maxHeight = Maximum Y Level of the block to generate"
        })
        private List<BlockGenerateRule> ruleset = Arrays.asList(
                new BlockGenerateRule(Material.DIRT, 100, 33, 10, 0, 256),
                new BlockGenerateRule(Material.GRAVEL, 100, 33, 8, 0, 256),
                new BlockGenerateRule(new BlockData(Material.STONE, (byte) 1), 100, 33, 10, 0, 80), // Granite
                new BlockGenerateRule(new BlockData(Material.STONE, (byte) 3), 100, 33, 10, 0, 80), // Diorite
                new BlockGenerateRule(new BlockData(Material.STONE, (byte) 5), 100, 33, 10, 0, 80), // Andesite
                new BlockGenerateRule(Material.COAL_ORE, 100, 17, 20, 0, 128),
                new BlockGenerateRule(Material.IRON_ORE, 100, 9, 20, 0, 64),
                new BlockGenerateRule(Material.GOLD_ORE, 100, 9, 2, 0, 32),
                new BlockGenerateRule(Material.REDSTONE_ORE, 100, 8, 8, 0, 16),
                new BlockGenerateRule(Material.DIAMOND_ORE, 100, 8, 1, 0, 16),
                new BlockGenerateRule(Material.LAPIS_ORE, 100, 7, 1, 0, 32)
        );
    }

    /**
     * Lombok adds a no-argument constructor that keeps the field defaults below. It also adds an
     * all-arguments constructor that takes the seven fields in declaration order, blockData first
     * and maxHeight last.
     */
    @AllArgsConstructor
    @NoArgsConstructor
    @ConfigurationElement
    @Getter
    public static class BlockGenerateRule {
        private BlockData blockData = new BlockData();
        /**
         * Neither six-argument constructor sets this field, so rules built through them always
         * keep STONE as the block to replace.
         */
        private Material toReplace = Material.STONE;
        private double veinGenerateRate = 100;
        private int maxSizePerVein = 8;
        private int veinsPerChunk = 1;
        private int minHeight = 1;
        private int maxHeight = 256;

        /**
         * Wraps the material in a BlockData with data byte 0, so DIRT becomes DIRT with data 0. In
         * every other respect it matches the BlockData constructor below.
         */
        public BlockGenerateRule(Material material, double veinGenerateRate, int maxSizePerVein, int veinsPerChunk, int minHeight, int maxHeight) {
            this.blockData = new BlockData(material);
            this.veinGenerateRate = veinGenerateRate;
            this.maxSizePerVein = maxSizePerVein;
            this.veinsPerChunk = veinsPerChunk;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
        }

        /**
         * Stores the given BlockData as passed, which is the only six-argument way for a rule to
         * use a non-zero data byte.
         */
        public BlockGenerateRule(BlockData blockData, double veinGenerateRate, int maxSizePerVein, int veinsPerChunk, int minHeight, int maxHeight) {
            this.blockData = blockData;
            this.veinGenerateRate = veinGenerateRate;
            this.maxSizePerVein = maxSizePerVein;
            this.veinsPerChunk = veinsPerChunk;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
        }
    }

    /**
     * A block type paired with its data byte. The no-argument form gives AIR with data 0.
     */
    @Getter
    @AllArgsConstructor
    @NoArgsConstructor
    @ConfigurationElement
    public static class BlockData {
        private Material material = Material.AIR;
        private byte data = 0;

        /**
         * Leaves data at 0, so a non-zero data byte needs the two-argument constructor.
         */
        public BlockData(Material material) {
            this.material = material;
        }
    }
}
