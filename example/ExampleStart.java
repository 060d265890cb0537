/*
 * The host server's part at start, and no more: it sets the stand-in server and math bridge,
 * starts TallatecSpigot, reads the world settings named as arguments, then has a stand-in player
 * join and take one hit. Run it in a scratch folder: tallatec/ is written to the working directory.
 */
import java.util.logging.Logger;

import host.HostEntity;
import host.HostMath;
import host.HostServer;
import org.bukkit.Bukkit;
import org.tallatec.imanityspigot.TallatecSpigot;
import org.tallatec.imanityspigot.config.TallatecSpigotConfig;
import org.tallatec.imanityspigot.config.TallatecSpigotWorldConfig;
import org.tallatec.imanityspigot.knockback.Knockback;
import org.tallatec.imanityspigot.knockback.KnockbackService;

public final class ExampleStart {

    public static void main(String[] args) {
        // The host server is set before anything else, so every later Bukkit call in this run,
        // such as Bukkit.tallatec(), reaches it.
        Bukkit.setServer(new HostServer(Logger.getLogger("Minecraft"), 10));
        // The math bridge is set before initialize(), so it is already in place for anything
        // started there and for the hits below.
        TallatecSpigot.INSTANCE.setMathHelperBridge(new HostMath());
        TallatecSpigot.INSTANCE.initialize();

        // The settings are read only after initialize() and are printed as a single line.
        final TallatecSpigotConfig config = TallatecSpigot.INSTANCE.getConfig();
        System.out.println("tallatec/config.yml: compressType " + config.getCompressType()
                + ", chunkLoadThreads " + config.getAsyncChunkGeneration().getChunkLoadThreads()
                + ", keepSpawnLoadedRange " + config.getAsyncChunkGeneration().getKeepSpawnLoadedRange()
                + ", hideTntEntities " + config.isHideTntEntities());
        // Each program argument is taken as a world name. With no arguments, no world line is
        // printed.
        for (String world : args) {
            final TallatecSpigotWorldConfig worldConfig = TallatecSpigot.INSTANCE.getWorldConfig(world);
            System.out.println("world " + world + ": settings of " + worldConfig.getWorldName()
                    + ", sugarCaneRate " + worldConfig.getSugarCane().getSugarCaneRate()
                    + ", " + worldConfig.getRegions().size() + " region(s)");
        }

        final KnockbackService knockbackService = Bukkit.tallatec().getKnockbackService();
        final HostEntity victim = new HostEntity();
        final HostEntity attacker = new HostEntity();
        // Only the attacker is moved, to z = -1, and it is marked as sprinting for the extra hit
        // further down.
        attacker.z = -1;
        attacker.sprinting = true;
        // The victim gets one of knockback.defaultKnockback's registered profiles, picked at
        // random. If none of those names matches a registered profile, it gets the vanilla
        // profile.
        knockbackService.setKnockback(victim.getBukkitEntity(), knockbackService.getDefaultKnockback());

        // The profile is read back from the victim's own field, so the name printed is the one
        // setKnockback stored.
        final Knockback knockback = victim.knockback;
        System.out.println("player joined with knockback " + knockback.getName() + ", hit delay "
                + victim.getBukkitEntity().getMaximumNoDamageTicks() + " ticks");
        // The two offsets run from the victim to the attacker, along x and then along z.
        knockback.attackRegular(victim, attacker.getBukkitEntity(), 1.0F, attacker.x - victim.x, attacker.z - victim.z, 0.0D);
        System.out.printf("hit: victim motion %.3f, %.3f, %.3f%n", victim.motX, victim.motY, victim.motZ);
        // The extra hit is passed the sprinting attacker entity itself, and the victim's motion is
        // printed again after it.
        knockback.attackExtra(victim, attacker, 1, 0.0D, 0.0D, 0.0D);
        System.out.printf("sprint hit: victim motion %.3f, %.3f, %.3f%n", victim.motX, victim.motY, victim.motZ);
    }
}
