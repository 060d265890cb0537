/*
 * Holds, in final fields, a behaviour's name, display name, description lines and implementing
 * class, which KnockbackBehaviourAbstract reads after setBehaviourDescription. Equality compares
 * the description array by content and requires the exact same runtime class.
 */
package org.tallatec.imanityspigot.knockback.behaviour;

import java.util.Arrays;
import java.util.Objects;

public class KnockbackBehaviourDescription {

    private final String name;
    private final String displayName;
    private final String[] description;

    private final Class<? extends KnockbackBehaviour> typeClass;

    public KnockbackBehaviourDescription(String name, String displayName, String[] description, Class<? extends KnockbackBehaviour> typeClass) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.typeClass = typeClass;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass()) return false;
        final KnockbackBehaviourDescription that = (KnockbackBehaviourDescription) obj;
        return Objects.equals(this.name, that.name)
                && Objects.equals(this.displayName, that.displayName)
                && Arrays.equals(this.description, that.description)
                && Objects.equals(this.typeClass, that.typeClass);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(this.name, this.displayName, this.typeClass);
        // The array is hashed by content to match Arrays.equals in equals, so equal lines held in
        // separate arrays give the same hash.
        result = 31 * result + Arrays.hashCode(this.description);
        return result;
    }

    public String getName() {
        return this.name;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String[] getDescription() {
        // Returns the stored array itself, so a caller that changes it also changes this object's
        // equality and hash.
        return this.description;
    }

    public Class<? extends KnockbackBehaviour> getTypeClass() {
        return this.typeClass;
    }
}
