/*
 * Base for modifiers that adjust one KnockbackValue each time it is read. A modifier gets its id
 * and owning value from KnockbackValue.addModifier and takes its name and display text from its
 * description object. It may own values of its own, which is how modifiers nest. Subclasses supply
 * modify() and supportedTypes(), and load and save pass the modifier's JSON object to loadValues
 * and saveValues.
 */
package org.tallatec.imanityspigot.knockback.value;

import com.google.gson.JsonObject;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import org.bukkit.entity.Entity;
import org.tallatec.imanityspigot.knockback.Knockback;
import org.tallatec.imanityspigot.knockback.KnockbackEntity;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;
import org.tallatec.imanityspigot.knockback.command.KnockbackPrintable;

@Getter
@Setter
public abstract class KnockbackValueModifier<T> extends KnockbackValueParentAbstract implements KnockbackPrintable {

    private KnockbackValue<T> parentValue;
    private KnockbackValueModifierDescription description;
    private String id;

    public final String name() {
        return this.description.getName();
    }

    public final String displayName() {
        return this.description.getDisplayName();
    }

    public final String[] description() {
        return this.description.getDescription();
    }

    public Class[] supportedTypes() {
        // A subclass that does not override this makes addModifier fail with this exception.
        throw new UnsupportedOperationException("supportedTypes() is not applied in " + this.getClass().getName());
    }

    @Override
    public String getRedirectPath() {
        final KnockbackBehaviour behaviour = this.getParentValue().getParentBehaviour();

        // Example: a knockback named default, behaviour id b1 and modifier path horizontal:g1 give
        // "modifier=default|b1|horizontal:g1".
        return "modifier=" + behaviour.getParent().getName() + "|" + behaviour.getId() + "|" + this.getModifierPath();
    }

    public final void load(JsonObject jsonObject) {
        this.loadValues(jsonObject);
    }

    public final void save(JsonObject jsonObject) {
        this.saveValues(jsonObject);
    }

    public abstract T modify(ValueInfo valueInfo, T previousVal);

    public String getModifierPath() {
        final List<String> list = new ArrayList<>();

        // Walks upward, recording configName:id at each level until a value's parent is no longer
        // a modifier, then reverses the list so the outermost comes first. Example: g2 on value
        // multiply, owned by g1 on value horizontal, gives "horizontal:g1/multiply:g2".
        KnockbackValueModifier<?> modifier = this;
        while (true) {
            final KnockbackValue<?> parent = modifier.parentValue;

            list.add(parent.getConfigName() + ":" + modifier.getId());

            if (parent.getParent() instanceof KnockbackValueModifier) {
                modifier = (KnockbackValueModifier<?>) parent.getParent();
            } else {
                break;
            }
        }

        Collections.reverse(list);

        return String.join("/", list);
    }

    public KnockbackBehaviour getParentBehaviour() {
        return this.parentValue.getParentBehaviour();
    }

    public Knockback getParentKnockback() {
        return this.getParentBehaviour().getParent();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KnockbackValueModifier<?>)) return false;
        KnockbackValueModifier<?> that = (KnockbackValueModifier<?>) o;
        // Two modifiers are equal when they hang on equal values with the same id; two unattached
        // modifiers with null ids are equal too.
        return Objects.equals(this.parentValue, that.parentValue) && Objects.equals(this.id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.parentValue, this.id);
    }

    @Data
    public static class ValueInfo {

        private final KnockbackEntity entity;
        private final Entity damageSource;

        @ConstructorProperties({"entity", "damageSource"})
        public ValueInfo(KnockbackEntity entity, Entity damageSource) {
            this.entity = entity;
            this.damageSource = damageSource;
        }
    }
}
