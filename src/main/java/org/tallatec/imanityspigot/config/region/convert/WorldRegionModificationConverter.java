/*
 * Converts modifications to and from maps. convertTo writes type from id() and then lets the
 * modification add its own fields. convertFrom reads type back, builds the matching class and lets
 * it load from the same map.
 */
package org.tallatec.imanityspigot.config.region.convert;

import java.util.LinkedHashMap;
import java.util.Map;

import org.tallatec.imanityspigot.config.region.WorldRegionModification;
import org.tallatec.rancha.config.Converter;

public class WorldRegionModificationConverter implements Converter<WorldRegionModification, Map<String, Object>> {

    @Override
    public WorldRegionModification convertFrom(Map<String, Object> element, ConversionInfo info) {
        if (!element.containsKey("type")) {
            throw new IllegalArgumentException("Couldn't find type!");
        }

        Object type = element.get("type");

        WorldRegionModification modification;

        // Matching ignores case, so the ids removeRivers and removeLakes written by convertTo are
        // matched here as removerivers and removelakes. A new modification type needs both a case
        // here and an id.
        switch (type.toString().toLowerCase()) {
            case "biome": {
                modification = new WorldRegionModificationBiome();
                break;
            }
            case "removerivers": {
                modification = new WorldRegionModificationRemoveRivers();
                break;
            }
            case "removelakes": {
                modification = new WorldRegionModificationRemoveLakes();
                break;
            }
            default: {
                throw new IllegalArgumentException("Modification with type " + type + " does not exists!");
            }
        }

        // The whole map, including the type key, is passed to load.
        modification.load(element);

        return modification;
    }

    @Override
    public Map<String, Object> convertTo(WorldRegionModification element, ConversionInfo info) {
        // LinkedHashMap keeps insertion order, so type comes before the fields that save adds.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", element.id());
        element.save(map);
        return map;
    }
}
