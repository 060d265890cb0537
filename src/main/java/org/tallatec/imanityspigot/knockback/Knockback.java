/*
 * Holds a named knockback profile: a sorted list of behaviours that the combat and projectile code
 * consults, and that can be read from and written to a JSON file. Each hook hands the call to the
 * behaviours in sorted order. Attack hooks run all of them, while projectile values come from the
 * first behaviour that claims the projectile type, falling back to the ProjectileType defaults.
 * Adding or removing a behaviour re-sorts the list and goes through markChanges, which saves or
 * counts the change when a file is set. loadFromJson raises the loading flag so the adds it
 * performs neither save nor count.
 */
package org.tallatec.imanityspigot.knockback;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.tallatec.imanityspigot.config.TallatecSpigotConfig;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;
import org.tallatec.imanityspigot.knockback.command.KnockbackPrintable;

@Getter
@Setter
public class Knockback implements KnockbackPrintable {

    /**
     * Shared by load and save; save writes indented, multi-line JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private String name;

    /**
     * Null means the profile lives only in memory: markChanges then neither saves nor counts, and
     * loadFromJson and save warn and do nothing.
     */
    private File file;
    private Plugin owningPlugin;

    /**
     * True only while loadFromJson runs, so the addBehaviour calls it makes do not trigger saves
     * or raise the change count mid-load.
     */
    private boolean loading;
    /**
     * Number of recorded changes since the last successful save; save resets it to 0.
     */
    private int changeCount;

    /**
     * Kept sorted by the behaviours' own natural ordering, which decides the order every hook runs
     * them in.
     */
    private final LinkedList<KnockbackBehaviour> behaviours = new LinkedList<>();

    public Knockback() {
    }

    public Knockback(String name) {
        this();
        this.name = name;
    }

    /**
     * Read-only view; changes must go through addBehaviour or removeBehaviour so the list is
     * re-sorted and the change is recorded.
     */
    public List<KnockbackBehaviour> getBehaviours() {
        return Collections.unmodifiableList(this.behaviours);
    }

    @Override
    public String getRedirectPath() {
        // For example, a profile named "default" yields "kb=default".
        return "kb=" + this.name;
    }

    // Saves right away when auto-save is on, otherwise (or when that save fails) counts the
    // unsaved change
    public void markChanges() {
        // Re-sorts first, so every mutation leaves the list ordered whether or not a file is
        // attached.
        this.behaviours.sort(Comparator.comparing(o -> o));
        if (this.getFile() != null && !this.isLoading()) {
            if (TallatecSpigotConfig.INSTANCE.getKnockback().isAutoSave()) {
                try {
                    this.save();
                } catch (Throwable e) {
                    e.printStackTrace();
                    this.changeCount++;
                }
            } else {
                this.changeCount++;
            }
        }
    }

    public boolean loadFromJson() throws IOException {
        if (this.file == null) {
            Bukkit.getLogger().warning("The knockback profile " + this.name + " doesn't have a file to be load, But trying to call loadFromJson()");
            return false;
        }

        this.setLoading(true);

        try {
            JsonObject json = GSON.fromJson(new String(Files.readAllBytes(Paths.get(this.file.toURI())), StandardCharsets.UTF_8), JsonObject.class);
            // Cleared only after the file has been read and parsed, so an unreadable or malformed
            // file leaves the current behaviours in place.
            this.behaviours.clear();

            this.name = json.get("name").getAsString();

            // A file with a name but no behaviours array yields an empty profile and still returns
            // true.
            if (!json.has("behaviours")) {
                return true;
            }

            JsonArray behavioursSection = json.get("behaviours").getAsJsonArray();
            for (JsonElement element : behavioursSection) {
                JsonObject section = element.getAsJsonObject();
                String id = section.get("id").getAsString();
                String behaviourType = section.get("type").getAsString();

                if (behaviourType == null) {
                    continue;
                }

                KnockbackBehaviour behaviour = Bukkit.tallatec().getKnockbackService().createBehaviourByName(behaviourType);
                if (behaviour == null) {
                    // The finally block still clears the loading flag; behaviours added from
                    // earlier entries stay in the list.
                    throw new IllegalArgumentException("The behaviour with name '" + behaviourType + "' does not exists");
                }
                // Added before loadJson so the behaviour already has its parent and id; a repeated
                // id, compared ignoring case, fails the precondition in addBehaviour.
                this.addBehaviour(id, behaviour);

                behaviour.loadJson(section);
            }
            // loadJson reads each priority after its behaviour was added, so sort once all are in.
            this.behaviours.sort(Comparator.comparing(o -> o));
            return true;
        } finally {
            this.setLoading(false);
        }
    }

    public void save() throws IOException {
        if (this.file == null) {
            Bukkit.getLogger().warning("The knockback profile " + this.name + " doesn't have a file to be saved, But trying to call save()");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", this.name);

        JsonArray jsonArray = new JsonArray();
        for (KnockbackBehaviour behaviour : this.behaviours) {
            JsonObject behaviourObject = new JsonObject();
            behaviourObject.addProperty("id", behaviour.getId());
            behaviourObject.addProperty("type", behaviour.behaviourName());

            behaviour.saveJson(behaviourObject);

            jsonArray.add(behaviourObject);
        }
        jsonObject.add("behaviours", jsonArray);

        // Files.write with no options creates or truncates the file. The counter is reset only if
        // the write succeeds, so after a failed auto-save markChanges counts the change instead.
        Files.write(this.file.toPath(), GSON.toJson(jsonObject).getBytes(StandardCharsets.UTF_8));
        this.changeCount = 0;
    }

    /**
     * Every behaviour runs in sorted order on the same entity; attackExtra and attackRegular below
     * pass their arguments on the same way.
     */
    public void applyTo(KnockbackEntity entity) {
        for (KnockbackBehaviour behaviour : this.behaviours) {
            behaviour.applyTo(entity);
        }
    }

    public void attackExtra(KnockbackEntity victim, KnockbackEntity damager, int extraMultiplier, double originalMotX, double originalMotY, double originalMotZ) {
        for (KnockbackBehaviour behaviour : this.behaviours) {
            behaviour.attackExtra(victim, damager, extraMultiplier, originalMotX, originalMotY, originalMotZ);
        }
    }

    public void attackRegular(KnockbackEntity victim, Entity damager, float damage, double xDiff, double yDiff, double knockbackResistance) {
        for (KnockbackBehaviour behaviour : this.behaviours) {
            behaviour.attackRegular(victim, damager, damage, xDiff, yDiff, knockbackResistance);
        }
    }

    /**
     * The first behaviour in sorted order that claims the type decides, and later ones are not
     * asked. For example, a POTION with no claiming behaviour falls at 0.05.
     */
    public float projectileFallSpeed(KnockbackEntity shooter, ProjectileType projectileType) {
        for (KnockbackBehaviour behaviour : this.behaviours) {
            if (behaviour.isProjectileModified(shooter, projectileType)) {
                return behaviour.projectileFallSpeed(shooter, projectileType);
            }
        }
        return projectileType.defaultFallSpeed();
    }

    public float projectileThrowSpeedMultiplier(KnockbackEntity shooter, ProjectileType projectileType) {
        for (KnockbackBehaviour behaviour : this.behaviours) {
            if (behaviour.isProjectileModified(shooter, projectileType)) {
                return behaviour.projectileThrowSpeedMultiplier(shooter, projectileType);
            }
        }
        return projectileType.defaultThrowSpeedMultiplier();
    }

    public float projectileOffset(KnockbackEntity shooter, ProjectileType projectileType) {
        for (KnockbackBehaviour behaviour : this.behaviours) {
            if (behaviour.isProjectileModified(shooter, projectileType)) {
                return behaviour.projectileOffset(shooter, projectileType);
            }
        }
        return projectileType.defaultOffset();
    }

    /**
     * Unlike the projectile lookups, every bow-modifying behaviour runs; the result says whether
     * at least one did.
     */
    public boolean bowShootExtra(KnockbackEntity victim, Entity shooter, Arrow arrow) {
        boolean hasBow = false;
        for (KnockbackBehaviour behaviour : this.behaviours) {
            if (behaviour.isBowModified()) {
                behaviour.bowShootExtra(victim, shooter, arrow);
                hasBow = true;
            }
        }
        return hasBow;
    }

    public void addBehaviour(String id, KnockbackBehaviour behaviour) {
        // Ids are compared ignoring case, so "Base" and "base" collide and throw
        // IllegalArgumentException.
        Preconditions.checkArgument(this.getBehaviour(id) == null, "a behaviour with identity " + id + " already exists!");

        // Links the behaviour to this profile under its id before it joins the list.
        behaviour.setParent(this, id);

        this.behaviours.add(behaviour);
        this.behaviours.sort(Comparator.comparing(o -> o));
        this.markChanges();
    }

    public KnockbackBehaviour getBehaviour(String id) {
        return this.behaviours.stream().filter(behaviour -> behaviour.getId().equalsIgnoreCase(id)).findFirst().orElse(null);
    }

    /**
     * Returns the first match in sorted order, or null when there is none; subclasses of type also
     * match.
     */
    public <T> T getBehaviourByType(Class<T> type) {
        return type.cast(this.behaviours.stream().filter(type::isInstance).findFirst().orElse(null));
    }

    public void removeBehaviour(KnockbackBehaviour behaviour) {
        // Removal uses equals; markChanges runs even when the behaviour was not in the list.
        this.behaviours.remove(behaviour);
        this.markChanges();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Knockback knockback = (Knockback) o;
        // Profiles are equal by name alone, whatever behaviours they hold, which matches hashCode.
        return this.name.equals(knockback.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name);
    }
}
