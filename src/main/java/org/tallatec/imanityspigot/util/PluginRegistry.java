package org.tallatec.imanityspigot.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

/**
 * Registered entries in registration order, each kept with its owning plugin so that a plugin's
 * entries can be listed or removed together. The server's own entries have no plugin (null).
 */
public class PluginRegistry<T> {

    private final Map<T, Plugin> owners = new LinkedHashMap<>();

    /**
     * An equal entry registered before is replaced.
     */
    public void register(Plugin plugin, T entry) {
        this.owners.remove(entry);
        this.owners.put(entry, plugin);
    }

    public void unregister(T entry) {
        this.owners.remove(entry);
    }

    public void unregisterAll(Plugin plugin) {
        this.owners.values().removeIf(owner -> Objects.equals(owner, plugin));
    }

    public List<T> getAll(Plugin plugin) {
        final List<T> entries = new ArrayList<>();
        this.owners.forEach((entry, owner) -> {
            if (Objects.equals(owner, plugin)) {
                entries.add(entry);
            }
        });
        return entries;
    }

    public List<T> getAll() {
        return new ArrayList<>(this.owners.keySet());
    }
}
