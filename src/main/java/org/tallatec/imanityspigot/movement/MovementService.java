package org.tallatec.imanityspigot.movement;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handlers are tracked per owning plugin, so one plugin's handlers can be listed or removed
 * together. callMovement takes the packet as a plain Object, while handlers receive a
 * MovementPacketWrapper. MovementType tells location updates apart from rotation updates.
 */
public interface MovementService {

    /**
     * Register Movement Handler
     *
     * @param plugin Plugin
     * @param handler Handler
     */
    void registerMovementHandler(Plugin plugin, MovementHandler handler);

    /**
     * UnRegister Movement Handler
     *
     * @param handler Handler
     */
    void unregisterMovementHandler(MovementHandler handler);

    /**
     * Get All Registered Movement Handler by specific plugin
     *
     * @param plugin Owner
     * @return Handler from plugin
     */
    List<MovementHandler> getMovementHandlersFor(Plugin plugin);

    /**
     * Get All Registered Movement Handler
     *
     * @return List of Handler
     */
    List<MovementHandler> getMovementHandlers();

    /**
     * Unregister all Movement Handler from specific plugin
     *
     * @param plugin Owner
     */
    void unregisterMovementHandlerFor(Plugin plugin);

    /**
     * Call Movement from Packet
     *
     * @param player Player
     * @param type Movement Type
     * @param from From Location
     * @param to To Location
     * @param packet Packet
     */
    void callMovement(Player player, MovementType type, Location from, Location to, Object packet);

    /**
     * Movement Type (Location & Rotation)
     */
    enum MovementType { LOCATION, ROTATION }

}
