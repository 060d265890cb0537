/*
 * Stand-in for the host server's Bukkit API (not served by any registry reached here):
 * only the members that the project calls.
 */
package org.bukkit;

public class Location {

    private final double x;
    private final double y;
    private final double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
