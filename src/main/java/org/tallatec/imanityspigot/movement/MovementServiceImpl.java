/*
 * Keeps movement handlers in a plugin-owned registry and dispatches each player move to all of
 * them in registration order. The raw move packet is wrapped once, and every handler reads and
 * changes it through that wrapper. The type decides whether onUpdateLocation or onUpdateRotation
 * is called.
 */
package org.tallatec.imanityspigot.movement;

import java.util.List;

import host.MovePacket;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.tallatec.imanityspigot.packet.wrappers.MovementPacketWrapper;
import org.tallatec.imanityspigot.packet.wrappers.MovementPacketWrapperImpl;
import org.tallatec.imanityspigot.util.PluginRegistry;

public class MovementServiceImpl implements MovementService {

    private final PluginRegistry<MovementHandler> handlers = new PluginRegistry<>();

    @Override
    public void registerMovementHandler(Plugin plugin, MovementHandler handler) {
        this.handlers.register(plugin, handler);
    }

    @Override
    public void unregisterMovementHandler(MovementHandler handler) {
        this.handlers.unregister(handler);
    }

    @Override
    public List<MovementHandler> getMovementHandlersFor(Plugin plugin) {
        return this.handlers.getAll(plugin);
    }

    @Override
    public List<MovementHandler> getMovementHandlers() {
        return this.handlers.getAll();
    }

    @Override
    public void unregisterMovementHandlerFor(Plugin plugin) {
        this.handlers.unregisterAll(plugin);
    }

    /**
     * The packet is the server's player-move packet; handlers read and change it through the
     * wrapper.
     */
    @Override
    public void callMovement(Player player, MovementType type, Location from, Location to, Object packet) {
        // The cast throws ClassCastException for any object that is not a MovePacket. The single
        // wrapper is shared by every handler, so a change made by one handler is seen by the next.
        final MovementPacketWrapper wrapper = new MovementPacketWrapperImpl((MovePacket) packet);
        // getAll copies the list, so handlers that register or unregister during dispatch do not
        // affect this call.
        for (MovementHandler handler : this.handlers.getAll()) {
            // Every type other than LOCATION is dispatched as a rotation.
            if (type == MovementType.LOCATION) {
                handler.onUpdateLocation(player, from, to, wrapper);
            } else {
                handler.onUpdateRotation(player, from, to, wrapper);
            }
        }
    }
}
