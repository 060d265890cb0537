/*
 * Implements the pearl hook with no logic of its own.
 */
package org.tallatec.imanityspigot.pearl;

import org.bukkit.Location;
import org.bukkit.entity.EnderPearl;

public class PearlBehaviourEmpty implements PearlBehaviour {

    @Override
    public Location findLandPosition(EnderPearl enderPearl) {
        // Always returns null, so no landing position is ever supplied.
        return null;
    }

}
