/*
 * Biome modification holding one Bukkit biome, plains by default, stored under the key biome as
 * the enum constant name.
 */
package org.tallatec.imanityspigot.config.region.convert;

import java.util.Map;

import lombok.Getter;

import org.bukkit.block.Biome;
import org.tallatec.imanityspigot.config.region.WorldRegionModification;

@Getter
public class WorldRegionModificationBiome implements WorldRegionModification {

    private Biome biome = Biome.PLAINS;

    @Override
    public String id() {
        return "biome";
    }

    @Override
    public void load(Map<String, Object> data) {
        // A missing key keeps the current biome. The value is upper-cased before lookup, so desert
        // loads as DESERT. An unknown name is rethrown as a RuntimeException.
        if (data.containsKey("biome")) {
            String biome = (String) data.get("biome");
            try {
                this.biome = Biome.valueOf(biome.toUpperCase());
            } catch (IllegalArgumentException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    @Override
    public void save(Map<String, Object> data) {
        data.put("biome", this.biome.name());
    }
}
