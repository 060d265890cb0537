/*
 * Registry of knockback behaviour types, value modifier types and knockback profiles, each
 * registered under a name. Each registration is tied to the registering plugin, so the ByPlugin
 * methods can remove all of a plugin's entries at once. Knockback uses createBehaviourByName to
 * turn a saved type name into a fresh behaviour and treats a null result as an unknown name.
 * setKnockback assigns a profile to a player.
 */
package org.tallatec.imanityspigot.knockback;

import java.io.File;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourDescription;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierDescription;

public interface KnockbackService {

    boolean isInitialized();

    void initialize();

    void setKnockback(Player player, Knockback knockback);

    File getFileForKnockback(Knockback knockback);

    KnockbackBehaviourDescription getRegisteredBehaviourByName(String name);

    <T extends KnockbackBehaviour> T createBehaviourByName(String name);

    void registerBehaviour(Plugin plugin, String name, KnockbackBehaviourDescription description);

    void unregisterBehaviour(String name);

    /**
     * Unregisters by the behaviour's type name, so it removes the registration of the whole type
     * rather than only this instance.
     */
    default void unregisterBehaviour(KnockbackBehaviour knockbackBehaviour) {
        this.unregisterBehaviour(knockbackBehaviour.behaviourName());
    }

    void unregisterAllBehavioursByPlugin(Plugin plugin);

    Collection<KnockbackBehaviourDescription> getAllKnockbackBehaviours();

    Knockback getKnockbackByName(String name);

    void registerKnockback(Plugin plugin, Knockback knockback);

    void unregisterKnockback(Knockback knockback);

    void unregisterAllKnockbackByPlugin(Plugin plugin);

    Knockback getDefaultKnockback();

    Collection<Knockback> getAllKnockback();

    void registerModifier(Plugin plugin, String name, KnockbackValueModifierDescription description);

    KnockbackValueModifierDescription getRegisteredModifierByName(String name);

    <T> KnockbackValueModifier<T> createModifierByName(String name);

    void unregisterModifier(String name);

    void unregisterAllModifiersByPlugin(Plugin plugin);

    Collection<KnockbackValueModifierDescription> getAllModifiers();

}
