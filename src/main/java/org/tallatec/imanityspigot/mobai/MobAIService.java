package org.tallatec.imanityspigot.mobai;

import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Handlers are tracked together with their owning plugin. This lets unregisterMobAIHandlerFor
 * remove all of one plugin's handlers in a single call.
 */
public interface MobAIService {

    /**
     * Register Mob AI Handler
     *
     * @param plugin Plugin
     * @param handler Handler
     */
    void registerMobAIHandler(Plugin plugin, MobAIHandler handler);

    /**
     * UnRegister Mob AI Handler
     *
     * @param handler Handler
     */
    void unregisterMobAIHandler(MobAIHandler handler);

    /**
     * Get All Registered Mob AI Handler by specific plugin
     *
     * @param plugin Owner
     * @return Handler from plugin
     */
    List<MobAIHandler> getMobAIHandlersFor(Plugin plugin);

    /**
     * Get All Registered Mob AI Handler
     *
     * @return List of Handler
     */
    List<MobAIHandler> getMobAIHandlers();

    /**
     * Unregister all Mob AI Handler from specific plugin
     *
     * @param plugin Owner
     */
    void unregisterMobAIHandlerFor(Plugin plugin);

}
