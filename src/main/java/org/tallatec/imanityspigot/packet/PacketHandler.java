package org.tallatec.imanityspigot.packet;

import org.bukkit.entity.Player;

/**
 * Both callbacks default to true, so an implementation overrides only the direction it needs.
 * Returning false asks for the packet to be dropped.
 */
public interface PacketHandler {

    /**
     * Trigger on player sent packet
     *
     * @param player Player
     * @param object Packet
     * @return If it should be sent
     */
    default boolean onSent(Player player, Object object) { return true; }

    /**
     * Trigger on player received packet
     *
     * @param player Player
     * @param object Packet
     * @return If it should be called
     */
    default boolean onReceived(Player player, Object object) { return true; }

}
