/*
 * Lake-removal modification with separate flags for water lakes and lava lakes, both false until
 * loaded.
 */
package org.tallatec.imanityspigot.config.region.convert;

import java.util.Map;

import lombok.Getter;

import org.tallatec.imanityspigot.config.region.WorldRegionModification;

public class WorldRegionModificationRemoveLakes implements WorldRegionModification {

    @Getter
    private boolean removeLavaLakes, removeWaterLakes;

    @Override
    public String id() {
        return "removeLakes";
    }

    @Override
    public void load(Map<String, Object> data) {
        // Each key is read as a Boolean and unboxed into a primitive field, so both keys must be
        // present in the map as booleans.
        this.removeWaterLakes = (Boolean) data.get("removeWaterLakes");
        this.removeLavaLakes = (Boolean) data.get("removeLavaLakes");
    }

    @Override
    public void save(Map<String, Object> data) {
        data.put("removeWaterLakes", this.removeWaterLakes);
        data.put("removeLavaLakes", this.removeLavaLakes);
    }
}
