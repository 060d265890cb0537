package org.tallatec.imanityspigot.packet;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handlers are tracked per owning plugin. callPacket's direction distinguishes sent from received
 * packets, and its boolean reports whether the packet should still be sent or called.
 */
public interface PacketService {

    /**
     * Register Packet Handler
     *
     * @param plugin Plugin
     * @param handler Handler
     */
    void registerPacketHandler(Plugin plugin, PacketHandler handler);

    /**
     * UnRegister Packet Handler
     *
     * @param handler Handler
     */
    void unregisterPacketHandler(PacketHandler handler);

    /**
     * Get All Registered Packet Handler by specific plugin
     *
     * @param plugin Owner
     * @return Handler from plugin
     */
    List<PacketHandler> getPacketHandlersFor(Plugin plugin);

    /**
     * Get All Registered Packet Handler
     *
     * @return List of Handler
     */
    List<PacketHandler> getPacketHandlers();

    /**
     * Unregister all Packet Handler from specific plugin
     *
     * @param plugin Owner
     */
    void unregisterPacketHandlerFor(Plugin plugin);

    /**
     * Call event for packet
     *
     * @param player Player
     * @param packet Packet
     * @param direction Direction
     * @return If it should be sent / called
     */
    boolean callPacket(Player player, Object packet, PacketDirection direction);

    /**
     * Packet Direction (Sent & Received)
     */
    enum PacketDirection { SENT, RECEIVED }

}
