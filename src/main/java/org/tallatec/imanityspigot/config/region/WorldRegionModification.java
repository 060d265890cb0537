/*
 * Contract for one region modification: id names its type, and load and save read and write its
 * settings in a shared map.
 */
package org.tallatec.imanityspigot.config.region;

import java.util.Map;

import org.tallatec.rancha.config.annotation.ConfigurationElement;

@ConfigurationElement
public interface WorldRegionModification {

    String id();

    void load(Map<String, Object> data);

    void save(Map<String, Object> data);

}
