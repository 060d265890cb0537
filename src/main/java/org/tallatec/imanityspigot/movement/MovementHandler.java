package org.tallatec.imanityspigot.movement;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.tallatec.imanityspigot.packet.wrappers.MovementPacketWrapper;

/**
 * Location and rotation changes arrive through separate callbacks. Each callback also receives the
 * packet wrapper that carried the move.
 */
public interface MovementHandler {

    /**
     * Trigger on player update location
     *
     * @param player Player
     * @param from Old Location
     * @param to New Location
     * @param packet Packet
     */
    void onUpdateLocation(Player player, Location from, Location to, MovementPacketWrapper packet);

    /**
     * Trigger on player update rotation
     *
     * @param player Player
     * @param from Old Location
     * @param to New Location
     * @param packet Packet
     */
    void onUpdateRotation(Player player, Location from, Location to, MovementPacketWrapper packet);

}
