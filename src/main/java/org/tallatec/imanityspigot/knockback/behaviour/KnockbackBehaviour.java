package org.tallatec.imanityspigot.knockback.behaviour;

import com.google.gson.JsonObject;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.tallatec.imanityspigot.knockback.Knockback;
import org.tallatec.imanityspigot.knockback.KnockbackEntity;
import org.tallatec.imanityspigot.knockback.ProjectileType;
import org.tallatec.imanityspigot.knockback.command.KnockbackPrintable;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueParent;
import org.tallatec.imanityspigot.util.Utility;

/**
 * Behaviours sort by priority, highest first (see compareTo). Each behaviour hook has a no-op or
 * per-type default, so an implementation overrides only the hooks it changes.
 */
public interface KnockbackBehaviour extends Comparable<KnockbackBehaviour>, KnockbackPrintable, KnockbackValueParent {

    /**
     * Internally used to set description to the behaviour
     * Plugins should not use it
     *
     * @param description the provided description by provider
     */
    void setBehaviourDescription(KnockbackBehaviourDescription description);

    /**
     * Name of the behaviour
     *
     * @return A unique name that used to identify the behaviour class
     */
    String behaviourName();

    /**
     * Display Name of the behaviour class
     *
     * @return A Display name / Colored name of the behaviour, could be same as behaviourName()
     */
    String behaviourDisplayName();

    String getId();

    void setParent(Knockback parent, String id);

    Knockback getParent();

    /**
     * Get description of the behaviour
     *
     * @return A String Array of Description
     */
    String[] description();

    /**
     * Get priority rank of the behaviour
     *
     * @return An Int representing priority
     */
    int priority();

    /**
     * Change priority of the behaviour
     *
     * @param priority The priority to set
     */
    default void setPriority(int priority) {
        // Priority is read-only unless a subclass overrides this method.
        // KnockbackBehaviourAbstract overrides it and keeps priority in a field.
        throw new UnsupportedOperationException("setPriority() is not supported in " + getClass().getSimpleName());
    }

    /**
     * If behaviour getting printed, provide extra information to the commandSender event
     *
     * @param sender     The receiver of the info (Usually a Player)
     * @param expandeds  The expands getting passed for additional info
     */
    default void printInfo(CommandSender sender, Map<String, String> expandeds) {
        sender.sendMessage(Utility.CHAT_BAR);
        // Shown to the sender whenever an implementation does not override printInfo, so a missing
        // override shows up in chat.
        sender.sendMessage(ChatColor.RED + "This behaviour seems to be custom coded and doesn't overwrite printInfo() method, tell the developer fix this to show infos.");
        sender.sendMessage(Utility.CHAT_BAR);
    }

    /**
     * The method used to calculate knockback when got attacked
     *
     * @param victim          Victim of this attack
     * @param damager         Damager
     * @param extraMultiplier The Extra Multiplier
     * @param originalMotX    The original X motion before damage getting deal
     * @param originalMotY    The original Y motion before damage getting deal
     * @param originalMotZ    The original Z motion before damage getting deal
     */
    default void attackExtra(KnockbackEntity victim, KnockbackEntity damager, int extraMultiplier, double originalMotX, double originalMotY, double originalMotZ) {

    }

    /**
     * The default does nothing, which leaves the victim's motion exactly as the caller left it.
     */
    default void attackRegular(KnockbackEntity victim, Entity damager, float damage, double xDiff, double zDiff, double knockbackResistance) {

    }

    default void bowShootExtra(KnockbackEntity victim, Entity shooter, Arrow arrow) {

    }

    default void applyTo(KnockbackEntity entity) {

    }

    /**
     * The three projectile defaults come from the ProjectileType itself, so a behaviour that
     * overrides none of them keeps each type's own values.
     */
    default float projectileFallSpeed(KnockbackEntity shooter, ProjectileType projectileType) {
        return projectileType.defaultFallSpeed();
    }

    default float projectileThrowSpeedMultiplier(KnockbackEntity shooter, ProjectileType projectileType) {
        return projectileType.defaultThrowSpeedMultiplier();
    }

    default float projectileOffset(KnockbackEntity shooter, ProjectileType projectileType) {
        return projectileType.defaultOffset();
    }

    /**
     * Returns false here. Behaviours that change projectiles override this so it is true only for
     * the type they handle.
     */
    default boolean isProjectileModified(KnockbackEntity shooter, ProjectileType projectileType) {
        return false;
    }

    default boolean isBowModified() {
        return false;
    }

    default void loadJson(JsonObject jsonObject) {

    }

    default void saveJson(JsonObject jsonObject) {

    }

    @Override
    default int compareTo(KnockbackBehaviour knockbackBehaviour) {
        // The arguments are swapped to sort in descending order. For example, priorities 5 and 1
        // sort as 5 before 1.
        return Integer.compare(knockbackBehaviour.priority(), this.priority());
    }

}
