/*
 * Checks the motion each built-in behaviour type gives on a hit, reading the motion fields that
 * attacks write on HostEntity victims and damagers. Most tests build a profile with one behaviour
 * of the named type, call attackRegular or attackExtra (or the bow and projectile hooks), and
 * compare the resulting numbers. firstStart runs before each test so the behaviour types are
 * registered.
 */
package org.tallatec.imanityspigot.knockback;

import static org.junit.jupiter.api.Assertions.*;

import host.HostEntity;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.TestServer;

class KnockbackHitTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts with fresh
     * entities.
     */
    private final HostEntity victim = new HostEntity();
    private final HostEntity damager = new HostEntity();

    @BeforeEach
    void start() throws Exception {
        TestServer.firstStart();
    }

    /**
     * The profile, the behaviour id and the behaviour type all use the given name, at priority 0.
     */
    private static Knockback profile(String type) {
        return new KnockbackBuilder().name(type).behaviour(type, type, 0).build();
    }

    /**
     * Motions come out of float and double arithmetic, so they are compared within 1e-6.
     */
    private void assertMotion(double x, double y, double z, HostEntity entity) {
        assertEquals(x, entity.motX, 1e-6);
        assertEquals(y, entity.motY, 1e-6);
        assertEquals(z, entity.motZ, 1e-6);
    }

    @Test
    void simpleRegularHitWithFrictionLimitAndResistance() {
        final Knockback simple = profile("simple");
        this.victim.setMotion(0.4, 0.1, 0);
        // With 1.0 as the last argument, the motion set above stays unchanged and the victim's ai
        // flag is cleared.
        simple.attackRegular(this.victim, this.damager.getBukkitEntity(), 1F, 3, 4, 1.0);
        assertMotion(0.4, 0.1, 0, this.victim);
        assertFalse(this.victim.ai);

        simple.attackRegular(this.victim, this.damager.getBukkitEntity(), 1F, 3, 4, 0.0);
        // friction 2 halves the motion, then 0.35 along -(3, 4)/5; 0.05 + 0.35 sits at the limit
        assertMotion(0.2 - 0.21, 0.4, -0.28, this.victim);
        // The knocking hit with 0.0 sets the ai flag again.
        assertTrue(this.victim.ai);

        // Worked example: 0.4 halved is 0.2, and 0.2 + 0.35 = 0.55 is above the limit. Y is capped
        // at 0.4 held as a float, which widens to 0.4000000059604645, hence the tighter 1e-12
        // tolerance.
        this.victim.setMotion(0, 0.4, 0);
        simple.attackRegular(this.victim, this.damager.getBukkitEntity(), 1F, 3, 4, 0.0);
        assertEquals(0.4000000059604645D, this.victim.motY, 1e-12);
    }

    @Test
    void simpleExtraHitFollowsTheDamagersYaw() {
        final Knockback simple = profile("simple");
        this.damager.yaw = 90;
        this.damager.setMotion(1, 0, 1);
        this.damager.sprinting = true;
        // An extra level of 0 leaves both entities as they were.
        simple.attackExtra(this.victim, this.damager, 0, 0, 0, 0);
        assertMotion(0, 0, 0, this.victim);

        // Yaw 90 puts the whole push on -X (sin 90° is 1, cos 90° is 0): 0.425 sideways and 0.085
        // up at level 1. The damager's motion is scaled from (1, 0, 1) to 0.6 on each axis, and
        // its sprinting is stopped.
        simple.attackExtra(this.victim, this.damager, 1, 0, 0, 0);
        assertMotion(-0.425, 0.085, 0, this.victim);
        assertMotion(0.6, 0, 0.6, this.damager);
        assertFalse(this.damager.sprinting);
    }

    @Test
    void vanillaHitsUseTheFixedConstants() {
        final Knockback vanilla = profile("vanilla");
        this.victim.setMotion(0.2, 0.6, 0);
        // Worked example: (0.2, 0.6, 0) halves to (0.1, 0.3, 0). Then 0.4 is added along -(0, -1)
        // on Z and 0.4 upward, which puts Y at 0.7, capped at float 0.4. X stays 0.1.
        vanilla.attackRegular(this.victim, this.damager.getBukkitEntity(), 1F, 0, -1, 0.0);
        assertMotion(0.1, 0.4000000059604645D, 0.4, this.victim);

        this.damager.sprinting = true;
        // Level 2 at yaw 0 pushes 1.0 along +Z and 0.1 up, and the sprinting damager stops
        // sprinting.
        vanilla.attackExtra(this.victim, this.damager, 2, 0, 0, 0);
        assertMotion(0, 0.1, 1.0, this.victim);
        assertFalse(this.damager.sprinting);
    }

    @Test
    void velocityPacketSendsTheHitsVelocityAndUndoesIt() {
        final Knockback knockback = new KnockbackBuilder().name("packet")
                .behaviour("packet", "velocityPacket", -10).behaviour("kb", "vanilla", 10).build();
        this.victim.setMotion(0.05, -0.08, 0.02);
        this.damager.sprinting = true;
        knockback.attackRegular(this.victim, this.damager.getBukkitEntity(), 1F, 0, -1, 0.0);
        knockback.attackExtra(this.victim, this.damager, 1, 0.05, -0.08, 0.02);
        // The recorded packet holds the level-1 extra push at yaw 0 (0.5 on Z, 0.1 up). The
        // victim's motion ends equal to the three values given to attackExtra.
        assertArrayEquals(new double[]{0, 0.1, 0.5}, this.victim.velocityPacket, 1e-6);
        assertMotion(0.05, -0.08, 0.02, this.victim);
    }

    @Test
    void bowExtraFollowsTheArrow() {
        final Arrow arrow = new Arrow() {
            @Override public Vector getVelocity() { return new Vector(3, 0, 4); }
            @Override public int getKnockbackStrength() { return 2; }
            @Override public EntityType getType() { return null; }
        };
        // The simple type does not handle bow hits and reports false.
        assertFalse(profile("simple").bowShootExtra(this.victim, this.damager.getBukkitEntity(), arrow));
        assertTrue(profile("bowExtra").bowShootExtra(this.victim, this.damager.getBukkitEntity(), arrow));
        // Worked example: the arrow velocity (3, 0, 4) has length 5, and strength 2 gives a
        // horizontal push of 1.2. That is 3/5 × 1.2 = 0.72 on X and 4/5 × 1.2 = 0.96 on Z, plus
        // 0.1 up.
        assertMotion(0.72, 0.1, 0.96, this.victim);
    }

    @Test
    void projectileChangesOnlyItsOwnType() {
        final Knockback knockback = profile("projectile");
        // Selects the projectile this behaviour changes. The enum converter accepts the lower-case
        // name.
        knockback.getBehaviour("projectile").getValueByName("projectileType").setValueByString("egg");
        assertEquals(0.05F, knockback.projectileFallSpeed(this.victim, ProjectileType.EGG));
        assertEquals(0.5F, knockback.projectileThrowSpeedMultiplier(this.victim, ProjectileType.EGG));
        assertEquals(-20F, knockback.projectileOffset(this.victim, ProjectileType.EGG));

        // Other projectile types return the values asserted from here on, which differ from the
        // egg's.
        assertEquals(0.03F, knockback.projectileFallSpeed(this.victim, ProjectileType.PEARL));
        assertEquals(1.5F, knockback.projectileThrowSpeedMultiplier(this.victim, ProjectileType.PEARL));
        assertEquals(0F, knockback.projectileOffset(this.victim, ProjectileType.PEARL));
        assertEquals(0.07F, knockback.projectileFallSpeed(this.victim, ProjectileType.EXP_BOTTLE));
        assertEquals(-20F, knockback.projectileOffset(this.victim, ProjectileType.POTION));
    }
}
