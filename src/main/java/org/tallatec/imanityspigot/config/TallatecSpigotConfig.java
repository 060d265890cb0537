/*
 * Holds the server-wide settings read from tallatec/config.yml through the YamlConfiguration base:
 * plain fields are top-level options, and the static nested classes marked @ConfigurationElement
 * group related options into sections reached through getters. Constructing an instance calls
 * loadAndSave and only then publishes the object as INSTANCE. The postLoad override turns the -1
 * placeholders for chunk thread count and spawn range into computed values, copies the ender pearl
 * prohibited blocks into a set, and logs a warning for any compression type other than ZLIB. Apart
 * from setMobAI and the knockback section's setters, values are exposed only through getters.
 */
package org.tallatec.imanityspigot.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.tallatec.imanityspigot.knockback.command.KnockbackCommandType;
import org.tallatec.rancha.config.annotation.Comment;
import org.tallatec.rancha.config.annotation.ConfigurationElement;
import org.tallatec.rancha.config.annotation.ElementType;
import org.tallatec.rancha.config.annotation.NestedComment;
import org.tallatec.rancha.config.yaml.YamlConfiguration;

/**
 * Main settings, read from tallatec/config.yml, resolved against the process working directory. The
 * transient field holds a value derived in postLoad, not a config key.
 */
public class TallatecSpigotConfig extends YamlConfiguration {

    /**
     * Set only at the end of the constructor. It stays null until the first config is built, and
     * each new instance replaces the previous one. TallatecSpigot.initialize builds a new one on
     * every call.
     */
    public static TallatecSpigotConfig INSTANCE;

    /**
     * TallatecSpigot.isTracked reads this flag: when true, primed TNT entities report as
     * untracked, while every other entity type stays tracked.
     */
    @Comment("Should tnt entities be hidden? (Just before they explode)")
    private boolean hideTntEntities = false;

    private boolean weatherChange = true;
    private boolean leavesDecay = true;
    private boolean cactusDamage = true;
    private boolean footStepSound = true;

    private boolean infiniteWaterSource = true;
    private boolean infiniteLavaSource = false;

    private double higherDurabilityMultiplier = 1.0;

    private boolean hideIPAddressInConsole = false;

    /**
     * Unlike the other top-level flags, mobAI has a setter (setMobAI), so its value can change at
     * runtime after loading.
     */
    private boolean mobAI = true;

    @Comment({
            "Should Vanish Patch enabled?",
            "Vanish patch will made everything from hidden player to be invisible from the receive player's vision",
            "Including every potion, item, arrow and projectile shooting by the hidden player will not appear",
            "This feature is very useful for Practice Plugin that can work for 1 arena multiple matches.",
            " ",
            "IMPORTANT: Block break & place and Entity spawned by hidden player will still be visible"
    })
    private boolean vanishPatch = true;

    @Comment("Should TCPNoDelay be enable?")
    private boolean tcpNoDelay = true;

    @Comment({
            "Should entity collisions be enable?",
            "While disabling entity collision, that means collision detection on move to entity will be disabled",
            "So in this case, If you have a lot of entity in same region",
            "You will get significant performance boost"
    })
    private boolean entityCollisions = true;

    @Comment("Should players need permission to tab the /version command? (Permission: bukkit.command.version.tab)")
    private boolean permissionToTabVersion = true;

    @Comment({
            "Should enable Entity Movement Cache?",
            "Entity Movement Cache is the system that will cache entities movement data",
            "And re-use it if the movement information is exactly the same"
    })
    private boolean entityMovementCache = false;

    @Comment({
            "Support for https://timin.gs/",
            "timin.gs is a fork of aikar's timings",
            "It provides better UI and flexibility"
    })
    private boolean timinGsSupport = true;

    @Comment({
            "Ability to save player's information like health, hunger inventory etc",
            "By vanilla it's enabled",
            "If you disabled it everytime the player joined the server",
            "Server will see the player as fresh new player"
    })
    private boolean shouldSavePlayerData = true;

    @Comment({
            "Should Player Data Saving be Asynchronous?",
            "Player Data Saving was used to be in Main Thread",
            "Doing it in Asynchronous could save a little of performance."
    })
    private boolean asyncPlayerDataLoadingAndSaving = true;

    @Comment({
            "Should Player Data be cached in memory when it saved?",
            "If this option is enabled",
            "Server will have the ability to search data from cache when loading",
            "Reduce the time trying to search from file."
    })
    private boolean cachingPlayerData = false;

    @Comment({
            "This option will use Panda Redstone algorithm by md_5",
            "Which is a heavy optimised version of vanilla redstone algorithm"
    })
    private boolean betterRedstoneAlgorithm = true;

    @Comment({
            "Light Random Algorithm is a much faster algorithm compare to old Java Random algorithm",
            "But while using it, It might break minecraft original seed generation",
            "Chunk generation seed will be different to vanilla"
    })
    private boolean lightRandomAlgorithm = true;

    /**
     * Holds the TalibanPearl and AntiGlitch subsections, and each subsection's enabled flag
     * defaults to false.
     */
    @Comment("Configurations about Ender Pearl Behaviours")
    @NestedComment
    private EnderPearl enderPearl = new EnderPearl();

    /**
     * Any value other than ZLIB makes postLoad log a console warning every time it runs.
     */
    @Comment({
            "The Compression Type for Chunk Region files",
            "Existing types:",
            "GZIP - The very old compression type from very old minecraft, Slowest and not really recommended",
            "ZLIB - The latest compression library used by minecraft, The default compression library on 1.8, Not the best compression library but best compatibility for Minecraft World",
            "ZSTD - The new compression library, It's the best compression library but the world will only work with TallatecSpigot, Very recommended if you are building your server from ground up with TallatecSpigot",
            "NONE - No compression library, No compression time waste but the region file will be extremely big, VERY not recommended"
    })
    private CompressType compressType = CompressType.ZLIB;

    @Comment("Asynchronous Entity AI Path Searching")
    @NestedComment
    private AsyncPathSearching asyncPathSearching = new AsyncPathSearching();

    /**
     * Its chunkLoadThreads and keepSpawnLoadedRange start at -1 and are filled in by postLoad, so
     * a file value of zero or below means computed automatically.
     */
    @Comment({
            "Asynchronous Chunk Load and Terrain Generation",
            "Terrain Generation is the first stage of Minecraft Chunk Generation",
            "",
            "This option will completely separate load and generation off from main thread",
            "Provide Significant performance boost."
    })
    @NestedComment
    private AsyncChunkTerrainGeneration asyncChunkGeneration = new AsyncChunkTerrainGeneration();

    @Comment({
            "Asynchronous Lighting Updates",
            "Minecraft always had a task to update lighting based on sky light or block light",
            "But when the task stack up, It could cause potential lag spikes",
            "By enabling Async Lighting would solve the issue",
            " ",
            "But Keep in mind, Async Lighting could cause entity not being spawned or not spawning correctly",
            "Since Lighting Update isn't forced to update instead it will update when it's ready and async task finished",
            "And before Lighting Update completed Minecraft wouldn't let the chunk spawn mobs naturally."
    })
    private boolean asyncLightingUpdates = true;

    @Comment({
            "Parallel Entity Track Processing",
            "Entity Tracking is the way minecraft send entity data to players",
            "Letting Player's Client know each entity's location and their information",
            " ",
            "But by default, Entity Track was process with in Main Thread",
            "Which means when there is large amount of entity processing, It could cause the server lag",
            " ",
            "What we do now is we made it into a thread safe structure",
            "And when minecraft server called to do entity tracking update",
            "We will block the main thread and start assign work to each parallel threads",
            "This is be significant performance boost if you have large amount of entities."
    })
    @NestedComment
    private ParallelEntityTracking parallelEntityTracking = new ParallelEntityTracking();

    /**
     * Unlike the other sections, KnockbackConfig has setters, so its values can be changed in
     * memory after loading.
     */
    @Comment("Global Configuration for Knockback")
    @NestedComment
    private KnockbackConfig knockback = new KnockbackConfig();

    // Below values were cache values, not config

    private transient Set<Material> pearlProhibitedPearlBlocks;

    /**
     * Loading and the INSTANCE assignment both happen inside the constructor, so a caller always
     * gets back an object that has been through loadAndSave, and an exception thrown while loading
     * leaves INSTANCE pointing at the previous config, or null on the first build.
     */
    public TallatecSpigotConfig() {
        super(new File("tallatec/config.yml").toPath(), YamlProperties.builder()
                .setPrependedComments(Arrays.asList(
                        "This is the main configuration for TallatecSpigot.",
                        "As you can see, there's tons to configure. Some options may impact gameplay, so use",
                        "with caution, and make sure you know what each option does before configuring.",
                        " ",
                        "If you need help with the configuration or have any questions related to TallatecSpigot,",
                        "join our discord.",
                        " ",
                        "Discord: https://discord.example/invite"
                ))
                .build()
        );

        // Runs before INSTANCE is assigned, so any code that reads INSTANCE during this call still
        // sees the previous instance, or null on the first build.
        this.loadAndSave();

        INSTANCE = this;
    }

    /**
     * Derives values from what was just read: the two auto-sized chunk settings, the pearl block
     * set, and a compression warning. It reaches the logger and the view distance through the
     * Bukkit static API.
     */
    @Override
    protected void postLoad() {
        // Values of zero or below, including the -1 default, mean pick automatically.
        if (this.asyncChunkGeneration.chunkLoadThreads <= 0) {
            // Takes the smaller of the system property (8 when unset) and 1.5 times the processor
            // count, then truncates to int, because Math.min here works in double. Example: 4
            // processors give min(8, 6.0) = 6; 3 give 4.5, truncated to 4; 16 give min(8, 24.0) =
            // 8.
            this.asyncChunkGeneration.chunkLoadThreads = (int) Math.min(Integer.getInteger("paper.maxChunkThreads", 8), Runtime.getRuntime().availableProcessors() * 1.5);
        }

        // Zero or below, the -1 default included, is replaced with a derived range.
        if (this.asyncChunkGeneration.keepSpawnLoadedRange <= 0) {
            // Caps the range at 8 chunks: a view distance of 10 gives 8, and one of 6 gives 6.
            this.asyncChunkGeneration.keepSpawnLoadedRange = Math.min(Bukkit.getViewDistance(), 8);
        }

        // Copies the configured list into a HashSet for fast contains checks. Duplicates collapse,
        // and the set is rebuilt on each run so it follows the loaded list. The HashSet
        // constructor throws NullPointerException if the list is null.
        this.pearlProhibitedPearlBlocks = new HashSet<>(getEnderPearl().getAntiGlitch().getProhibitedPearlBlocks());

        // Compared by identity against the enum constant; the message prints the constant's name,
        // such as ZSTD.
        if (compressType != CompressType.ZLIB) {
            Bukkit.getLogger().warning("The Server is current activating with " + compressType + " compression library, Which is not the default compression library, It may result to some issue while using this world with other spigot!");
        }
    }

    /**
     * Reads only the section's enabled flag; the separate asyncChunkGeneration flag inside the
     * section is not consulted here.
     */
    public boolean isAsyncChunkEnabled() {
        return asyncChunkGeneration.enabled;
    }

    /**
     * Shortcut for getAsyncPathSearching().isEnabled(); the thread count plays no part.
     */
    public boolean isAsyncPathSearchingEnabled() {
        return asyncPathSearching.enabled;
    }

    /**
     * Shortcut through the EnderPearl section to its TalibanPearl subsection.
     */
    public EnderPearl.TalibanPearl getTalibanPearl() {
        return enderPearl.getTalibanPearl();
    }

    /**
     * Consulted by TallatecSpigot.isTracked for PRIMED_TNT entities.
     */
    public boolean isHideTntEntities() {
        return hideTntEntities;
    }

    public boolean isWeatherChange() {
        return weatherChange;
    }

    public boolean isLeavesDecay() {
        return leavesDecay;
    }

    public boolean isCactusDamage() {
        return cactusDamage;
    }

    public boolean isFootStepSound() {
        return footStepSound;
    }

    public boolean isInfiniteWaterSource() {
        return infiniteWaterSource;
    }

    public boolean isInfiniteLavaSource() {
        return infiniteLavaSource;
    }

    public double getHigherDurabilityMultiplier() {
        return higherDurabilityMultiplier;
    }

    public boolean isHideIPAddressInConsole() {
        return hideIPAddressInConsole;
    }

    public boolean isMobAI() {
        return mobAI;
    }

    public boolean isVanishPatch() {
        return vanishPatch;
    }

    public boolean isTcpNoDelay() {
        return tcpNoDelay;
    }

    public boolean isEntityCollisions() {
        return entityCollisions;
    }

    public boolean isPermissionToTabVersion() {
        return permissionToTabVersion;
    }

    public boolean isEntityMovementCache() {
        return entityMovementCache;
    }

    public boolean isTiminGsSupport() {
        return timinGsSupport;
    }

    public boolean isShouldSavePlayerData() {
        return shouldSavePlayerData;
    }

    public boolean isAsyncPlayerDataLoadingAndSaving() {
        return asyncPlayerDataLoadingAndSaving;
    }

    public boolean isCachingPlayerData() {
        return cachingPlayerData;
    }

    public boolean isBetterRedstoneAlgorithm() {
        return betterRedstoneAlgorithm;
    }

    public boolean isLightRandomAlgorithm() {
        return lightRandomAlgorithm;
    }

    /**
     * Returns the live section object, not a copy, so changes made through it affect this config;
     * the same holds for the other section getters below.
     */
    public EnderPearl getEnderPearl() {
        return enderPearl;
    }

    public CompressType getCompressType() {
        return compressType;
    }

    public AsyncPathSearching getAsyncPathSearching() {
        return asyncPathSearching;
    }

    public AsyncChunkTerrainGeneration getAsyncChunkGeneration() {
        return asyncChunkGeneration;
    }

    public boolean isAsyncLightingUpdates() {
        return asyncLightingUpdates;
    }

    public ParallelEntityTracking getParallelEntityTracking() {
        return parallelEntityTracking;
    }

    public KnockbackConfig getKnockback() {
        return knockback;
    }

    /**
     * Null until postLoad has run; afterwards it is the set built from AntiGlitch's list, returned
     * directly, so mutating it changes the shared set.
     */
    public Set<Material> getPearlProhibitedPearlBlocks() {
        return pearlProhibitedPearlBlocks;
    }

    /**
     * Changes only the in-memory value; nothing in this class writes it back to config.yml.
     */
    public void setMobAI(boolean mobAI) {
        this.mobAI = mobAI;
    }

    // SUB CLASS

    @ConfigurationElement
    public static class EnderPearl {

        /**
         * Subsection of EnderPearl, reached through EnderPearl.getTalibanPearl or the outer
         * config's getTalibanPearl shortcut.
         */
        @ConfigurationElement
        public static class TalibanPearl {

            @Comment("Should taliban pearl be enabled?")
            private boolean enabled = false;
            public boolean isEnabled() {
                return enabled;
            }

            @Comment("Allow slabs to execute Taliban Pearl behaviour")
            private boolean slabCanThrough = true;
            public boolean isSlabCanThrough() {
                return slabCanThrough;
            }

            @Comment("Allow stairs to execute Taliban Pearl behaviour")
            private boolean stairsCanThrough = true;
            public boolean isStairsCanThrough() {
                return stairsCanThrough;
            }

            @Comment("Other Block types that are allowed to execute Taliban Pearl behaviour")
            @ElementType(Material.class)
            private List<Material> blockCanThrough = Arrays.asList(Material.ENCHANTMENT_TABLE, Material.ENDER_PORTAL_FRAME);
            /**
             * Returns the stored list itself, not a copy.
             */
            public List<Material> getBlockCanThrough() {
                return blockCanThrough;
            }

            @Comment({
                    "This is a value to determine is Player attempting to perform taliban pearl",
                    "The higher the value is, the more straight the pearl should be shoot"
            })
            private double horizontalMotionTaliban = 0.05;
            public double getHorizontalMotionTaliban() {
                return horizontalMotionTaliban;
            }

        }

        /**
         * Its prohibitedPearlBlocks list is what the outer postLoad copies into the
         * pearlProhibitedPearlBlocks set.
         */
        @ConfigurationElement
        public static class AntiGlitch {

            @Comment("Should Anti-Glitch be enabled?")
            private boolean enabled = false;
            public boolean isEnabled() {
                return enabled;
            }

            @Comment("Prevent Ender Pearl from Suffocating to blocks.")
            private boolean antiSuffocation = false;
            public boolean isAntiSuffocation() {
                return antiSuffocation;
            }

            /**
             * Same fixed-size Arrays.asList default as blockCanThrough. Edits made to this list
             * after loading reach the outer set only when postLoad runs again.
             */
            @Comment({
                    "If Pearl's current position is a part of prohibited pearl blocks",
                    "The position will not be determined as valid position."
            })
            @ElementType(Material.class)
            private List<Material> prohibitedPearlBlocks = Arrays.asList(Material.FENCE, Material.FENCE_GATE);
            /**
             * For membership tests, the outer getPearlProhibitedPearlBlocks offers the HashSet
             * copy of this list.
             */
            public List<Material> getProhibitedPearlBlocks() {
                return prohibitedPearlBlocks;
            }
        }

        @Comment("Should Ender Pearl have to ability to go through an opening Fence Gate?")
        private boolean throughFenceGate = false;
        public boolean isThroughFenceGate() {
            return throughFenceGate;
        }

        @Comment("Should Ender Pearl have to ability to go through an opening Tripwire Hook?")
        private boolean throughTripwire = false;
        public boolean isThroughTripwire() {
            return throughTripwire;
        }

        @Comment("Should Ender Pearl spawns Endermite?")
        private boolean spawnEndermite = false;
        public boolean isSpawnEndermite() {
            return spawnEndermite;
        }

        /**
         * The initializer creates the subsection eagerly, so it is non-null before loading touches
         * it.
         */
        @Comment({
                "Taliban Pearl is a kind of mechanism that you can pearl through blocks in certain situation ",
                "and move you to smooth position so you won't get stuck in blocks",
                "Example: https://www.youtube.com/"
        })
        @NestedComment
        private TalibanPearl talibanPearl = new TalibanPearl();
        public TalibanPearl getTalibanPearl() {
            return talibanPearl;
        }

        @Comment({
                "The AntiGlitch system for Ender Pearls",
                "It will cache valid position every tick Ender Pearl move",
                "And use the last cached valid position for teleportation."
        })
        @NestedComment
        private AntiGlitch antiGlitch = new AntiGlitch();
        public AntiGlitch getAntiGlitch() {
            return antiGlitch;
        }

    }

    /**
     * Two fields are auto-sized: the outer postLoad overwrites chunkLoadThreads and
     * keepSpawnLoadedRange whenever they are zero or below.
     */
    @ConfigurationElement
    public static class AsyncChunkTerrainGeneration {

        /**
         * This flag, not asyncChunkGeneration below, is what the outer isAsyncChunkEnabled
         * reports.
         */
        @Comment("Should enable Asynchronous Chunk Load/Terrain Generation?")
        private boolean enabled = true;
        public boolean isEnabled() {
            return enabled;
        }

        @Comment("Should let Generation happen in Asynchronous?")
        private boolean asyncChunkGeneration = true;
        public boolean isAsyncChunkGeneration() {
            return asyncChunkGeneration;
        }

        @Comment("Should separate threads for chunk per world?")
        private boolean chunkGeneratePerWorld = true;
        public boolean isChunkGeneratePerWorld() {
            return chunkGeneratePerWorld;
        }

        /**
         * The -1 is a placeholder; the outer postLoad swaps any value of zero or below for a
         * computed count.
         */
        @Comment("How much threads do you want for Chunk Loading?")
        private int chunkLoadThreads = -1;
        /**
         * After postLoad, returns the configured count or the computed one; before it runs, may
         * still return -1.
         */
        public int getChunkLoadThreads() {
            return chunkLoadThreads;
        }

        @Comment({
                "Should we include the process of lighting calculation within async chunk generation?",
                "This option will made chunk generation much more stable",
                "But at the same time it will slow down generation speed",
                "This option will not affect server performance"
        })
        private boolean includingLighting = true;
        public boolean isIncludingLighting() {
            return includingLighting;
        }

        /**
         * Also a -1 placeholder; postLoad replaces it with the smaller of the server view distance
         * and 8.
         */
        @Comment("The range in chunks around spawn to keep loaded")
        private int keepSpawnLoadedRange = -1;
        public int getKeepSpawnLoadedRange() {
            return keepSpawnLoadedRange;
        }

    }

    /**
     * Its enabled flag backs the outer isAsyncPathSearchingEnabled; postLoad does not adjust
     * pathSearchThreads, so the file value is used as read.
     */
    @ConfigurationElement
    public static class AsyncPathSearching {

        @Comment("Should enable Asynchronous Entity AI Path Searching?")
        private boolean enabled = true;
        public boolean isEnabled() {
            return enabled;
        }

        @Comment("How much threads do you want for Path Searching?")
        private int pathSearchThreads = 2;
        public int getPathSearchThreads() {
            return pathSearchThreads;
        }

    }

    /**
     * Neither field is adjusted by postLoad, so entityTrackerThreads is used exactly as loaded,
     * with 4 as its initial value.
     */
    @ConfigurationElement
    public static class ParallelEntityTracking {

        @Comment("Should enable Parallel Entity Tracking?")
        private boolean enabled = true;
        public boolean isEnabled() {
            return enabled;
        }

        @Comment("How much thread do you want for Entity Tracking?")
        private int entityTrackerThreads = 4;
        public int getEntityTrackerThreads() {
            return entityTrackerThreads;
        }

    }

    /**
     * The only section with setters, so its values can be changed in memory after loading; nothing
     * in this class saves them back.
     */
    @ConfigurationElement
    public static class KnockbackConfig {

        @Comment({
                "The type of knockback commands",
                "Currently there is 3 types",
                "NONE - Unselected, When you type /knockback command in-game it will let you select",
                "SIMPLE - Simple command, it will have a fixed behaviour with fixed modifiers, basically much limited options, but providing easier and intuitive commange usage",
                "ADVANCED - Advanced command, it will have much more free choice and flexible edit commands, but harder to be used, suggest for people who want to play around knockback"
        })
        private KnockbackCommandType commandType = KnockbackCommandType.NONE;
        public KnockbackCommandType getCommandType() {
            return commandType;
        }

        @Comment({
                "Enable Auto Save when there were changes made to a knockback",
                "If this disabled, in each knockback it will display how many changes hasn't been saved",
                "And required to manually type command or click the save button in knockback panel."
        })
        private boolean autoSave = true;
        public boolean isAutoSave() {
            return autoSave;
        }

        @Comment({
                "Clear Chat after executing knockback commands",
                "The reason this feature exists is because TallatecSpigot has a custom chat editor panel",
                "And currently to fit in the 100 character command limit",
                "We've used some hacky way to prevent reaching the limit",
                "And in result, it will cause you unable to click button from previous panel after executing 1 command",
                "So we use clear chat to prevent you going back to click previous panel",
                "But we understand some people may not like it",
                "So we made it toggleable."
        })
        private boolean clearChat = true;
        public boolean isClearChat() {
            return clearChat;
        }

        @Comment({
                "If there is no default knockback were set",
                "TallatecSpigot will notify warning in console to prevent people not knowing it",
                "But if your server wasn't ever using knockback at all",
                "You can enable to ignore them."
        })
        private boolean ignoreDefaultWarnings = false;
        public boolean isIgnoreDefaultWarnings() {
            return ignoreDefaultWarnings;
        }

        @Comment({
                "Default Knockback",
                "When player join the server, TallatecSpigot will randomly pick one knockback by the name",
                "If TallatecSpigot couldn't find any knockback profile based by the name",
                "It will be vanilla kb"
        })
        private List<String> defaultKnockback = new ArrayList<>();
        /**
         * Starts as an empty mutable ArrayList and returns the stored list itself, so edits
         * through it change this config.
         */
        public List<String> getDefaultKnockback() {
            return defaultKnockback;
        }

        public void setCommandType(KnockbackCommandType commandType) {
            this.commandType = commandType;
        }

        public void setAutoSave(boolean autoSave) {
            this.autoSave = autoSave;
        }

        public void setClearChat(boolean clearChat) {
            this.clearChat = clearChat;
        }

        public void setIgnoreDefaultWarnings(boolean ignoreDefaultWarnings) {
            this.ignoreDefaultWarnings = ignoreDefaultWarnings;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes the caller makes to
         * it show through getDefaultKnockback.
         */
        public void setDefaultKnockback(List<String> defaultKnockback) {
            this.defaultKnockback = defaultKnockback;
        }

    }

    // Enum

    public enum CompressType {

        /**
         * Declaration order sets each constant's ordinal: GZIP 0, ZLIB 1, ZSTD 2, NONE 3. ZLIB is
         * the field default and the only value postLoad accepts without a warning.
         */
        GZIP,
        ZLIB,
        ZSTD,
        NONE

    }
}
