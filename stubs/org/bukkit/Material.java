/*
 * Stand-in for the host server's Bukkit API (not served by any registry reached here):
 * only the members that the project calls.
 */
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRAVEL, COAL_ORE, IRON_ORE, GOLD_ORE, REDSTONE_ORE, DIAMOND_ORE, LAPIS_ORE,
    FENCE, FENCE_GATE, ENCHANTMENT_TABLE, ENDER_PORTAL_FRAME
}
