/*
 * Drives the packet, movement and mob AI services through Bukkit.tallatec() with anonymous
 * handlers and two distinct plugins. It checks that packet handlers see both directions and can
 * drop a packet, and that movement handlers get the right callback and edit the real packet. It
 * also checks that handlers are listed in registration order and are removed per plugin.
 */
package org.tallatec.imanityspigot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.HostEntity;
import host.MovePacket;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.mobai.MobAIHandler;
import org.tallatec.imanityspigot.mobai.MobAIService;
import org.tallatec.imanityspigot.movement.MovementHandler;
import org.tallatec.imanityspigot.movement.MovementService;
import org.tallatec.imanityspigot.packet.PacketHandler;
import org.tallatec.imanityspigot.packet.PacketService;
import org.tallatec.imanityspigot.packet.wrappers.MovementPacketWrapper;

class PluginServicesTest {

    /**
     * Two separate plugin instances, so ownership can be told apart.
     */
    private final Plugin plugin = new Plugin() { };
    private final Plugin other = new Plugin() { };
    private final Player player = new HostEntity().getBukkitEntity();

    /**
     * This runs before each test.
     */
    @BeforeEach
    void start() throws Exception {
        TestServer.firstStart();
    }

    @Test
    void packetHandlerSeesBothDirectionsAndCanDrop() {
        final PacketService service = Bukkit.tallatec().getPacketService();
        final List<String> seen = new ArrayList<>();
        service.registerPacketHandler(this.plugin, new PacketHandler() {
            @Override
            public boolean onSent(Player player, Object packet) {
                seen.add("sent " + packet);
                return true;
            }

            @Override
            public boolean onReceived(Player player, Object packet) {
                seen.add("received " + packet);
                // Only a received "chat" is dropped. Every other call passes.
                return !"chat".equals(packet);
            }
        });

        // A sent "chat" goes to onSent, which always passes, so the result is true.
        assertTrue(service.callPacket(this.player, "chat", PacketService.PacketDirection.SENT));
        assertTrue(service.callPacket(this.player, "move", PacketService.PacketDirection.RECEIVED));
        // The handler refuses a received "chat", and callPacket returns false.
        assertFalse(service.callPacket(this.player, "chat", PacketService.PacketDirection.RECEIVED));
        // The order shows that all three calls reached the handler, the dropped one included.
        assertEquals(Arrays.asList("sent chat", "received move", "received chat"), seen);
    }

    @Test
    void movementHandlerGetsLocationAndRotationAndChangesThePacket() {
        final MovementService service = Bukkit.tallatec().getMovementService();
        final List<String> seen = new ArrayList<>();
        final Location from = new Location(0, 64, 0);
        final Location to = new Location(1, 64, 0);
        // The fields are set directly, so the later assertions can read the packet itself instead
        // of the wrapper.
        final MovePacket packet = new MovePacket();
        packet.x = 1;
        packet.y = 64;
        packet.yaw = 90F;
        packet.onGround = true;
        packet.hasPosition = true;
        packet.hasRotation = true;
        service.registerMovementHandler(this.plugin, new MovementHandler() {
            @Override
            public void onUpdateLocation(Player player, Location from, Location to, MovementPacketWrapper wrapper) {
                // The wrapper wraps this very packet, not a copy.
                assertSame(packet, wrapper.getPacketObject());
                // getX() is a double, so 1 prints as "1.0".
                seen.add("location " + wrapper.getX() + " " + wrapper.hasPosition());
                // y goes from 64 to 65, and the assertion after the calls checks this on the
                // packet.
                wrapper.setY(wrapper.getY() + 1);
                wrapper.setOnGround(false);
            }

            @Override
            public void onUpdateRotation(Player player, Location from, Location to, MovementPacketWrapper wrapper) {
                seen.add("rotation " + wrapper.getYaw() + " " + wrapper.hasRotation());
                wrapper.setYaw(0F);
            }
        });

        // LOCATION reaches onUpdateLocation only. ROTATION on the next line reaches
        // onUpdateRotation only.
        service.callMovement(this.player, MovementService.MovementType.LOCATION, from, to, packet);
        service.callMovement(this.player, MovementService.MovementType.ROTATION, from, to, packet);

        // One entry for each call shows that each type went to exactly one callback.
        assertEquals(Arrays.asList("location 1.0 true", "rotation 90.0 true"), seen);
        // These three checks read the packet fields, proving the handler's edits landed on the
        // packet.
        assertEquals(65, packet.y);
        assertFalse(packet.onGround);
        assertEquals(0F, packet.yaw);
    }

    @Test
    void handlersAreListedAndRemovedPerPlugin() {
        final MobAIService mobAI = Bukkit.tallatec().getMobAIService();
        final PacketService packets = Bukkit.tallatec().getPacketService();
        final MovementService movements = Bukkit.tallatec().getMovementService();
        final MobAIHandler ai = new MobAIHandler() {
            @Override public boolean doTickAI(Object entity) { return true; }
            @Override public boolean insertPathFinderGoal(Object entity, Object handle) { return true; }
        };
        final MobAIHandler otherAi = new MobAIHandler() {
            @Override public boolean doTickAI(Object entity) { return false; }
            @Override public boolean insertPathFinderGoal(Object entity, Object handle) { return false; }
        };
        // dropAll overrides only onSent. passAll overrides nothing and relies on PacketHandler's
        // defaults to let packets through.
        final PacketHandler dropAll = new PacketHandler() {
            @Override public boolean onSent(Player player, Object packet) { return false; }
        };
        final PacketHandler passAll = new PacketHandler() { };
        mobAI.registerMobAIHandler(this.plugin, ai);
        mobAI.registerMobAIHandler(this.other, otherAi);
        packets.registerPacketHandler(this.plugin, dropAll);
        packets.registerPacketHandler(this.other, passAll);
        movements.registerMovementHandler(this.plugin, new MovementHandler() {
            @Override public void onUpdateLocation(Player player, Location from, Location to, MovementPacketWrapper packet) { }
            @Override public void onUpdateRotation(Player player, Location from, Location to, MovementPacketWrapper packet) { }
        });
        assertEquals(Collections.singletonList(ai), mobAI.getMobAIHandlersFor(this.plugin));
        // The full list follows registration order across both plugins.
        assertEquals(Arrays.asList(ai, otherAi), mobAI.getMobAIHandlers());
        // dropAll was registered first and refuses, so the call fails before passAll is asked.
        assertFalse(packets.callPacket(this.player, "x", PacketService.PacketDirection.SENT));

        // Each service drops only this.plugin's handlers.
        mobAI.unregisterMobAIHandlerFor(this.plugin);
        packets.unregisterPacketHandlerFor(this.plugin);
        movements.unregisterMovementHandlerFor(this.plugin);
        assertEquals(Collections.singletonList(otherAi), mobAI.getMobAIHandlers());
        // Only the other plugin's handler remains.
        assertEquals(Collections.singletonList(passAll), packets.getPacketHandlers());
        assertEquals(Collections.emptyList(), movements.getMovementHandlers());
        // With dropAll gone, passAll alone lets the packet through.
        assertTrue(packets.callPacket(this.player, "x", PacketService.PacketDirection.SENT));

        packets.unregisterPacketHandler(passAll);
        // After its only handler is removed by instance, the other plugin has no packet handlers
        // left.
        assertEquals(Collections.emptyList(), packets.getPacketHandlersFor(this.other));
    }
}
