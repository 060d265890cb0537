/*
 * Keeps packet handlers in a plugin-owned registry and asks them, in registration order, whether a
 * packet may pass. The direction picks onSent or onReceived.
 */
package org.tallatec.imanityspigot.packet;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.tallatec.imanityspigot.util.PluginRegistry;

public class PacketServiceImpl implements PacketService {

    private final PluginRegistry<PacketHandler> handlers = new PluginRegistry<>();

    @Override
    public void registerPacketHandler(Plugin plugin, PacketHandler handler) {
        this.handlers.register(plugin, handler);
    }

    @Override
    public void unregisterPacketHandler(PacketHandler handler) {
        this.handlers.unregister(handler);
    }

    @Override
    public List<PacketHandler> getPacketHandlersFor(Plugin plugin) {
        return this.handlers.getAll(plugin);
    }

    @Override
    public List<PacketHandler> getPacketHandlers() {
        return this.handlers.getAll();
    }

    @Override
    public void unregisterPacketHandlerFor(Plugin plugin) {
        this.handlers.unregisterAll(plugin);
    }

    /**
     * Stops at the first handler that answers false.
     */
    @Override
    public boolean callPacket(Player player, Object packet, PacketDirection direction) {
        for (PacketHandler handler : this.handlers.getAll()) {
            // Only SENT calls onSent. Every other direction goes to onReceived.
            final boolean pass = direction == PacketDirection.SENT ? handler.onSent(player, packet) : handler.onReceived(player, packet);
            // Handlers registered after the one that refused are not called for this packet.
            if (!pass) {
                return false;
            }
        }
        // With no handlers registered, every packet passes.
        return true;
    }
}
