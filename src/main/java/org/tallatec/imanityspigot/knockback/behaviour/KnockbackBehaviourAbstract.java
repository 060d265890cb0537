/*
 * Base for behaviours that holds the description, priority, parent knockback and id, and builds
 * naming, the redirect path, priority handling and JSON persistence on top of the value container
 * it extends. loadJson and saveJson are final and run in a fixed order: priority first, then the
 * stored values, then the subclass load or save hook. Equality and hashing use only description,
 * parent and id.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import com.google.gson.JsonObject;

import java.util.Objects;

import org.tallatec.imanityspigot.knockback.Knockback;
import org.tallatec.imanityspigot.knockback.value.KnockbackValueParentAbstract;

/**
 * setBehaviourDescription must run before behaviourName, behaviourDisplayName or description() are
 * called. setParent must run before getRedirectPath.
 */
public abstract class KnockbackBehaviourAbstract extends KnockbackValueParentAbstract implements KnockbackBehaviour {

    private KnockbackBehaviourDescription description;
    /**
     * Starts at 0 until setPriority or a "priority" key in loadJson sets it; the interface's
     * compareTo sorts higher priorities first.
     */
    private int priority;
    private Knockback parent;
    private String id;

    @Override
    public void setBehaviourDescription(KnockbackBehaviourDescription description) {
        this.description = description;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setParent(Knockback knockback, String id) {
        this.parent = knockback;
        this.id = id;
    }

    @Override
    public String getRedirectPath() {
        // For a parent named "default" and id "simple", this yields "behaviour=default|simple".
        return "behaviour=" + this.parent.getName() + "|" + this.id;
    }

    @Override
    public Knockback getParent() {
        return parent;
    }

    @Override
    public final String behaviourName() {
        return this.description.getName();
    }

    @Override
    public final String behaviourDisplayName() {
        return this.description.getDisplayName();
    }

    @Override
    public String[] description() {
        return this.description.getDescription();
    }

    @Override
    public final int priority() {
        return this.priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
        // Once the parent is set, every priority change marks it as changed. A behaviour given its
        // priority in a constructor has no parent yet.
        if (this.parent != null) {
            this.parent.markChanges();
        }
    }

    @Override
    public final void loadJson(JsonObject object) {
        if (object.has("priority")) {
            // The field is set directly rather than through setPriority, so loading never calls
            // markChanges; a missing key keeps the current priority.
            this.priority = object.get("priority").getAsInt();
        }
        this.loadValues(object);
        this.load(object);
    }

    @Override
    public final void saveJson(JsonObject object) {
        object.addProperty("priority", this.priority);
        this.saveValues(object);
        this.save(object);
    }

    /**
     * Runs after saveValues, so a subclass can add its own properties next to the stored values.
     */
    public void save(JsonObject object) {
    }

    public void load(JsonObject object) {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof KnockbackBehaviourAbstract)) return false;
        final KnockbackBehaviourAbstract that = (KnockbackBehaviourAbstract) obj;
        // Priority is left out, so changing it does not change equality or hashCode.
        return Objects.equals(description, that.description) && Objects.equals(this.parent, that.parent) && Objects.equals(this.id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(description, parent, id);
    }

}
