/*
 * Keeps three name-keyed registries in insertion order: behaviour types, value-modifier types and
 * knockback profiles. The owner of each behaviour and modifier name is tracked in a
 * PluginRegistry, so a plugin's types can be removed together. createBehaviourByName and
 * createModifierByName look a description up by name, build its class through the no-argument
 * constructor and attach the description. initialize() has to run first. It registers the built-in
 * types, builds the vanilla fallback from the "vanilla" behaviour, and loads every .json profile
 * in the folder. getDefaultKnockback then picks among the profiles that tallatec/config.yml names.
 */
package org.tallatec.imanityspigot.knockback;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.tallatec.imanityspigot.config.TallatecSpigotConfig;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourBowExtra;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourDescription;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourHitDelay;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourProjectile;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourSimple;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourVanilla;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourVelocityPacket;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifier;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierDescription;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierGround;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierHitDelay;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierPing;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierRandom;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierRod;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueModifierSpeed;
import org.tallatec.imanityspigot.util.PluginRegistry;

/**
 * The server's knockback service: built-in and plugin behaviour and modifier types, and the
 * profiles saved under tallatec/knockbacks/ or registered by plugins.
 */
public class KnockbackServiceImpl implements KnockbackService {

    /**
     * This is a relative path, so it resolves against the server's working directory.
     */
    private static final File KNOCKBACK_FOLDER = new File("tallatec/knockbacks/");
    /**
     * This Random is shared by every getDefaultKnockback call that picks among several defaults.
     */
    private static final Random RANDOM = new Random();

    /**
     * Registering an existing name again replaces the description, but LinkedHashMap keeps the
     * name in its first position. The listing order therefore stays the order of first
     * registration.
     */
    private final Map<String, KnockbackBehaviourDescription> behaviours = new LinkedHashMap<>();
    /**
     * Built-in names are kept here with a null owner.
     */
    private final PluginRegistry<String> behaviourOwners = new PluginRegistry<>();

    private final Map<String, KnockbackValueModifierDescription> modifiers = new LinkedHashMap<>();
    private final PluginRegistry<String> modifierOwners = new PluginRegistry<>();

    /**
     * Profiles are keyed by getName(). A second profile with the same name replaces the first.
     */
    private final Map<String, Knockback> knockbacks = new LinkedHashMap<>();

    /**
     * This stays null until initialize() builds it. It is never put into the knockbacks map.
     */
    private Knockback vanillaKnockback;
    private boolean initialized;

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Registers the built-in types, loads the saved profiles and warns when no default knockback
     * is set.
     */
    @Override
    public void initialize() {
        // Every built-in type is registered with a null plugin.
        // unregisterAllBehavioursByPlugin(null) and unregisterAllModifiersByPlugin(null) therefore
        // remove them too.
        this.registerBuiltInBehaviour("simple", "&aSimple",
                new String[]{"&7Configurable knockback with friction, extra values and a vertical limit"}, KnockbackBehaviourSimple.class);
        this.registerBuiltInBehaviour("vanilla", "&aVanilla",
                new String[]{"&7The original knockback calculations"}, KnockbackBehaviourVanilla.class);
        this.registerBuiltInBehaviour("velocityPacket", "&aVelocity Packet",
                new String[]{"&7Sends the velocity to the victim's client at once"}, KnockbackBehaviourVelocityPacket.class);
        this.registerBuiltInBehaviour("hitDelay", "&aHit Delay",
                new String[]{"&7Sets the player's hit delay when the profile is applied"}, KnockbackBehaviourHitDelay.class);
        this.registerBuiltInBehaviour("projectile", "&aProjectile",
                new String[]{"&7Fall speed, throw speed and offset of one projectile type"}, KnockbackBehaviourProjectile.class);
        this.registerBuiltInBehaviour("bowExtra", "&aBow Extra",
                new String[]{"&7Knockback of arrows from a Knockback enchanted bow"}, KnockbackBehaviourBowExtra.class);

        this.registerBuiltInModifier("ground", "&eGround",
                new String[]{"&7Multiplies the value while the entity is on ground"}, KnockbackValueModifierGround.class);
        this.registerBuiltInModifier("hitDelay", "&eHit Delay",
                new String[]{"&7Replaces the value when the player's hit delay matches"}, KnockbackValueModifierHitDelay.class);
        this.registerBuiltInModifier("ping", "&ePing",
                new String[]{"&7Multiplies the value along the ping range"}, KnockbackValueModifierPing.class);
        this.registerBuiltInModifier("random", "&eRandom",
                new String[]{"&7Replaces the value with a random one in the range"}, KnockbackValueModifierRandom.class);
        this.registerBuiltInModifier("rod", "&eRod",
                new String[]{"&7Replaces the value when the hit comes from a fishing rod"}, KnockbackValueModifierRod.class);
        this.registerBuiltInModifier("speed", "&eSpeed",
                new String[]{"&7Multiplies the value for each speed level"}, KnockbackValueModifierSpeed.class);

        // This must come after the behaviours are registered. Otherwise
        // createBehaviourByName("vanilla") returns null.
        this.vanillaKnockback = new Knockback("vanilla");
        this.vanillaKnockback.addBehaviour("vanilla", this.createBehaviourByName("vanilla"));

        // listFiles returns null when the path is not a directory or cannot be read. The null
        // check skips loading in that case.
        KNOCKBACK_FOLDER.mkdirs();
        final File[] files = KNOCKBACK_FOLDER.listFiles((folder, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                final Knockback knockback = new Knockback();
                // The file is set before loadFromJson, which is then called with no argument.
                knockback.setFile(file);
                try {
                    knockback.loadFromJson();
                    // Registration happens after loading, so the key is whatever name the profile
                    // holds once loaded. A later file with the same name replaces an earlier one.
                    this.registerKnockback(null, knockback);
                } catch (IOException | RuntimeException ex) {
                    Bukkit.getLogger().log(Level.WARNING, "Couldn't load the knockback profile " + file.getName(), ex);
                }
            }
        }

        final TallatecSpigotConfig.KnockbackConfig config = TallatecSpigotConfig.INSTANCE.getKnockback();
        // The warning fires only for an empty list. Names that match no profile also lead to the
        // vanilla fallback in getDefaultKnockback, but give no warning.
        if (config.getDefaultKnockback().isEmpty() && !config.isIgnoreDefaultWarnings()) {
            Bukkit.getLogger().warning("No default knockback is set (knockback.defaultKnockback in tallatec/config.yml), players will get vanilla knockback.");
        }

        // This is set last. If an exception escapes anywhere above, for example from newInstance,
        // isInitialized() keeps returning false.
        this.initialized = true;
    }

    private void registerBuiltInBehaviour(String name, String displayName, String[] description, Class<? extends KnockbackBehaviour> type) {
        this.registerBehaviour(null, name, new KnockbackBehaviourDescription(name, displayName, description, type));
    }

    private void registerBuiltInModifier(String name, String displayName, String[] description, Class<? extends KnockbackValueModifier<?>> type) {
        this.registerModifier(null, name, new KnockbackValueModifierDescription(name, displayName, description, type));
    }

    @Override
    public void setKnockback(Player player, Knockback knockback) {
        // This hands straight to the player and does not check that the profile is registered.
        player.setKnockback(knockback);
    }

    @Override
    public File getFileForKnockback(Knockback knockback) {
        // The profile's name plus ".json" gives the file inside the knockbacks folder. The profile
        // "combo" maps to tallatec/knockbacks/combo.json.
        return new File(KNOCKBACK_FOLDER, knockback.getName() + ".json");
    }

    @Override
    public KnockbackBehaviourDescription getRegisteredBehaviourByName(String name) {
        return this.behaviours.get(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends KnockbackBehaviour> T createBehaviourByName(String name) {
        final KnockbackBehaviourDescription description = this.behaviours.get(name);
        if (description == null) {
            // Unknown names give null instead of an exception.
            return null;
        }
        // The type needs a no-argument constructor. Otherwise this throws IllegalStateException.
        final KnockbackBehaviour behaviour = newInstance(description.getTypeClass());
        behaviour.setBehaviourDescription(description);
        return (T) behaviour;
    }

    @Override
    public void registerBehaviour(Plugin plugin, String name, KnockbackBehaviourDescription description) {
        // A name taken by a built-in or by another plugin is overwritten, and the owner changes to
        // this plugin.
        this.behaviours.put(name, description);
        this.behaviourOwners.register(plugin, name);
    }

    @Override
    public void unregisterBehaviour(String name) {
        // Behaviours that were already created keep their description. Only later lookups by this
        // name fail.
        this.behaviours.remove(name);
        this.behaviourOwners.unregister(name);
    }

    @Override
    public void unregisterAllBehavioursByPlugin(Plugin plugin) {
        // getAll returns a fresh list, so removing entries while this loop runs does not disturb
        // the iteration.
        this.behaviourOwners.getAll(plugin).forEach(this::unregisterBehaviour);
    }

    @Override
    public Collection<KnockbackBehaviourDescription> getAllKnockbackBehaviours() {
        // This is a read-only view, so later registrations show through it.
        return Collections.unmodifiableCollection(this.behaviours.values());
    }

    @Override
    public Knockback getKnockbackByName(String name) {
        return this.knockbacks.get(name);
    }

    @Override
    public void registerKnockback(Plugin plugin, Knockback knockback) {
        // The owner is overwritten on every registration. Profiles loaded from files have a null
        // owner.
        knockback.setOwningPlugin(plugin);
        this.knockbacks.put(knockback.getName(), knockback);
    }

    @Override
    public void unregisterKnockback(Knockback knockback) {
        // Removal is by name, so whichever profile currently holds that name is removed, even if
        // it is a different instance.
        this.knockbacks.remove(knockback.getName());
    }

    @Override
    public void unregisterAllKnockbackByPlugin(Plugin plugin) {
        // Removing through the values view deletes the whole map entries. A null plugin removes
        // every profile that was loaded from a file.
        this.knockbacks.values().removeIf(knockback -> Objects.equals(knockback.getOwningPlugin(), plugin));
    }

    /**
     * One of knockback.defaultKnockback's profiles, picked at random among those registered, or
     * a vanilla profile when none is.
     */
    @Override
    public Knockback getDefaultKnockback() {
        // Config names are kept in config order, and names with no registered profile are dropped.
        // Example: with ["a", "b", "missing"] and only a and b registered, the list is [a, b].
        final List<Knockback> defaults = TallatecSpigotConfig.INSTANCE.getKnockback().getDefaultKnockback().stream()
                .map(this::getKnockbackByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // With two matches, nextInt(2) gives 0 or 1, so a and b are equally likely. Each call
        // picks again, so repeated calls can return different profiles.
        return defaults.isEmpty() ? this.vanillaKnockback : defaults.get(RANDOM.nextInt(defaults.size()));
    }

    @Override
    public Collection<Knockback> getAllKnockback() {
        return Collections.unmodifiableCollection(this.knockbacks.values());
    }

    @Override
    public void registerModifier(Plugin plugin, String name, KnockbackValueModifierDescription description) {
        // This follows the same replace-and-reown rules as registerBehaviour.
        this.modifiers.put(name, description);
        this.modifierOwners.register(plugin, name);
    }

    @Override
    public KnockbackValueModifierDescription getRegisteredModifierByName(String name) {
        return this.modifiers.get(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> KnockbackValueModifier<T> createModifierByName(String name) {
        final KnockbackValueModifierDescription description = this.modifiers.get(name);
        if (description == null) {
            return null;
        }
        // The cast to KnockbackValueModifier<T> is unchecked. T is whatever the caller asks for.
        final KnockbackValueModifier<T> modifier = (KnockbackValueModifier<T>) newInstance(description.getTypeClass());
        modifier.setDescription(description);
        return modifier;
    }

    @Override
    public void unregisterModifier(String name) {
        this.modifiers.remove(name);
        this.modifierOwners.unregister(name);
    }

    @Override
    public void unregisterAllModifiersByPlugin(Plugin plugin) {
        // The list is a copy, so unregistering during the loop is safe from
        // concurrent-modification errors.
        this.modifierOwners.getAll(plugin).forEach(this::unregisterModifier);
    }

    @Override
    public Collection<KnockbackValueModifierDescription> getAllModifiers() {
        return Collections.unmodifiableCollection(this.modifiers.values());
    }

    /**
     * getDeclaredConstructor also finds non-public constructors. Calling one that is not
     * accessible throws IllegalAccessException, which ends up wrapped below.
     */
    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            // Every reflective failure becomes an unchecked exception carrying the class name.
            throw new IllegalStateException("Couldn't create " + type.getName(), ex);
        }
    }
}
