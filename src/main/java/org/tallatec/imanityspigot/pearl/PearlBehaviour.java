/*
 * Declares a single hook that finds the location where a thrown ender pearl lands.
 */
package org.tallatec.imanityspigot.pearl;

import org.bukkit.Location;
import org.bukkit.entity.EnderPearl;

public interface PearlBehaviour {

    Location findLandPosition(EnderPearl enderPearl);

}
