package org.tallatec.imanityspigot;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.tallatec.imanityspigot.config.TallatecSpigotConfig;
import org.tallatec.imanityspigot.config.TallatecSpigotWorldConfig;
import org.tallatec.imanityspigot.knockback.KnockbackService;
import org.tallatec.imanityspigot.knockback.KnockbackServiceImpl;
import org.tallatec.imanityspigot.mobai.MobAIService;
import org.tallatec.imanityspigot.mobai.MobAIServiceImpl;
import org.tallatec.imanityspigot.movement.MovementService;
import org.tallatec.imanityspigot.movement.MovementServiceImpl;
import org.tallatec.imanityspigot.packet.PacketService;
import org.tallatec.imanityspigot.packet.PacketServiceImpl;
import org.tallatec.imanityspigot.util.MathHelperBridge;

public class TallatecSpigot {

    /**
     * Eager single instance. Every field stays null until initialize runs, and mathHelperBridge
     * stays null until its setter is called.
     */
    public static final TallatecSpigot INSTANCE = new TallatecSpigot();

    private MathHelperBridge mathHelperBridge;

    private TallatecSpigotConfig config;

    private TallatecSpigotWorldConfig defaultWorldConfig;
    private Map<String, TallatecSpigotWorldConfig> worldConfigs;

    private KnockbackService knockbackService;
    private MovementService movementService;
    private PacketService packetService;
    private MobAIService mobAIService;

    /**
     * Must run before getWorldConfig or isTracked, or they throw NullPointerException. Each call
     * replaces the config (and so TallatecSpigotConfig.INSTANCE) and empties the world cache.
     */
    public void initialize() {
        this.config = new TallatecSpigotConfig();

        this.defaultWorldConfig = new TallatecSpigotWorldConfig("default");
        this.worldConfigs = new HashMap<>();

        this.movementService = new MovementServiceImpl();
        this.packetService = new PacketServiceImpl();
        this.mobAIService = new MobAIServiceImpl();

        // Handed on before it starts, since loading saved profiles looks types up through it.
        this.knockbackService = new KnockbackServiceImpl();
        this.knockbackService.initialize();
    }

    /**
     * Worlds with no file under tallatec/worlds share the default config and are never cached. The
     * file check runs before the cache lookup, so a cached world whose file was deleted gets the
     * default. A null name looks for "null.yml".
     */
    public TallatecSpigotWorldConfig getWorldConfig(String worldName) {
        File file = new File("tallatec/worlds/", worldName + ".yml");
        if (!file.exists()) {
            return this.defaultWorldConfig;
        }
        if (this.worldConfigs.containsKey(worldName)) {
            return this.worldConfigs.get(worldName);
        }

        TallatecSpigotWorldConfig worldConfig = new TallatecSpigotWorldConfig(worldName);
        this.worldConfigs.put(worldName, worldConfig);

        return worldConfig;
    }

    /**
     * Only primed TNT can be untracked, and only when hideTntEntities is on.
     */
    public boolean isTracked(Entity entity) {
        switch (entity.getType()) {
            case PRIMED_TNT:
                return !this.config.isHideTntEntities();
            default:
                return true;
        }
    }

    // Getters

    public MathHelperBridge getMathHelperBridge() {
        return mathHelperBridge;
    }

    public TallatecSpigotConfig getConfig() {
        return config;
    }

    public TallatecSpigotWorldConfig getDefaultWorldConfig() {
        return defaultWorldConfig;
    }

    public KnockbackService getKnockbackService() {
        return knockbackService;
    }

    public MovementService getMovementService() {
        return movementService;
    }

    public PacketService getPacketService() {
        return packetService;
    }

    public MobAIService getMobAIService() {
        return mobAIService;
    }

    /**
     * Returns the live cache map, not a copy.
     */
    public Map<String, TallatecSpigotWorldConfig> getWorldConfigs() {
        return worldConfigs;
    }

    // Setters

    public void setMathHelperBridge(MathHelperBridge mathHelperBridge) {
        this.mathHelperBridge = mathHelperBridge;
    }

}
