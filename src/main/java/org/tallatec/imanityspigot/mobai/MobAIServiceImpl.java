/*
 * Holds mob AI handlers in registration order, each with the plugin that registered it. Every
 * method hands straight to a single PluginRegistry, so handlers can be listed or dropped per
 * plugin or all at once.
 */
package org.tallatec.imanityspigot.mobai;

import java.util.List;

import org.bukkit.plugin.Plugin;
import org.tallatec.imanityspigot.util.PluginRegistry;

public class MobAIServiceImpl implements MobAIService {

    private final PluginRegistry<MobAIHandler> handlers = new PluginRegistry<>();

    @Override
    public void registerMobAIHandler(Plugin plugin, MobAIHandler handler) {
        // Registering the same handler again moves it to the end and gives it the new owner.
        this.handlers.register(plugin, handler);
    }

    @Override
    public void unregisterMobAIHandler(MobAIHandler handler) {
        this.handlers.unregister(handler);
    }

    @Override
    public List<MobAIHandler> getMobAIHandlersFor(Plugin plugin) {
        // This returns a new list on each call.
        return this.handlers.getAll(plugin);
    }

    @Override
    public List<MobAIHandler> getMobAIHandlers() {
        return this.handlers.getAll();
    }

    @Override
    public void unregisterMobAIHandlerFor(Plugin plugin) {
        this.handlers.unregisterAll(plugin);
    }
}
