/*
 * River-removal modification with no settings: only its id, removeRivers, is written, and load and
 * save leave the map unchanged.
 */
package org.tallatec.imanityspigot.config.region.convert;

import java.util.Map;

import org.tallatec.imanityspigot.config.region.WorldRegionModification;

public class WorldRegionModificationRemoveRivers implements WorldRegionModification {

    @Override
    public String id() {
        return "removeRivers";
    }

    @Override
    public void load(Map<String, Object> data) {

    }

    @Override
    public void save(Map<String, Object> data) {

    }
}
