/*
 * Holds one region's settings: an on/off flag, x and z coordinates, a range, and a list of
 * modifications. The configuration library reads and writes the modifications through
 * WorldRegionModificationConverter. Callers fetch the modification of a given class with
 * getModificationByType.
 */
package org.tallatec.imanityspigot.config.region;

import java.beans.ConstructorProperties;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.tallatec.imanityspigot.config.region.convert.WorldRegionModificationBiome;
import org.tallatec.imanityspigot.config.region.convert.WorldRegionModificationConverter;
import org.tallatec.rancha.config.annotation.ConfigurationElement;
import org.tallatec.rancha.config.annotation.ContainerTypeConverter;
import org.tallatec.rancha.config.annotation.ElementType;

@Getter
@Setter
@ConfigurationElement
@NoArgsConstructor
public class WorldRegion {

    private boolean enabled = false;
    private int x = 0;
    private int z = 0;
    private int range = 2;

    /**
     * The converter turns each list entry to and from a map. The default is an immutable
     * one-element list holding a biome modification set to plains, so the list must be replaced
     * rather than added to.
     */
    @ElementType(WorldRegionModification.class)
    @ContainerTypeConverter(WorldRegionModificationConverter.class)
    private List<WorldRegionModification> modifications = Collections.singletonList(
            new WorldRegionModificationBiome()
    );

    @ConstructorProperties({"enabled", "x", "z", "range", "modifications"})
    public WorldRegion(boolean enabled, int x, int z, int range, List<WorldRegionModification> modifications) {
        this.enabled = enabled;
        this.x = x;
        this.z = z;
        this.range = range;
        this.modifications = modifications;
    }

    /**
     * Returns the first entry that is an instance of type, subclasses included, cast to that type,
     * or null if none matches. With the default list, asking for WorldRegionModificationBiome
     * gives the plains entry and asking for WorldRegionModificationRemoveLakes gives null.
     */
    public <T extends WorldRegionModification> T getModificationByType(Class<T> type) {
        return this.modifications.stream()
                .filter(type::isInstance)
                .findFirst()
                .map(type::cast)
                .orElse(null);
    }
}
