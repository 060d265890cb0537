/*
 * Cancellable Bukkit player event that carries the player and the ender pearl being refunded; a
 * listener that sets cancelled stops the refund.
 */
package org.tallatec.imanityspigot.event;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

@Getter
public class PlayerPearlRefundEvent extends PlayerEvent implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList, so every instance shares this
     * single list, and both accessors return it.
     */
    private static final HandlerList handlers = new HandlerList();
    private final EnderPearl enderPearl;

    @Setter
    private boolean cancelled;

    public PlayerPearlRefundEvent(Player who, EnderPearl enderPearl) {
        super(who);
        this.enderPearl = enderPearl;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
