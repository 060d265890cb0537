/*
 * Builds a Knockback step by step. Each call adds a behaviour straight to one wrapped profile, and
 * build returns that same instance, so later builder calls still change it. The profile has no
 * file, so these adds neither save nor count changes.
 */
package org.tallatec.imanityspigot.knockback;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;

public final class KnockbackBuilder {

    private final Knockback knockback = new Knockback();

    public KnockbackBuilder name(String name) {
        knockback.setName(name);
        return this;
    }

    public KnockbackBuilder behaviour(String id, KnockbackBehaviour behaviour) {
        knockback.addBehaviour(id, behaviour);
        return this;
    }

    public KnockbackBuilder behaviour(String id, String type, int priority) {
        return this.behaviour(id, type, priority, null);
    }

    /**
     * The unchecked cast to T means a consumer typed for a different class fails with
     * ClassCastException when it uses the behaviour.
     */
    public <T> KnockbackBuilder behaviour(String id, String type, int priority, Consumer<T> onCreate) {
        KnockbackBehaviour behaviour = Bukkit.tallatec().getKnockbackService().createBehaviourByName(type);
        knockback.addBehaviour(id, behaviour);
        behaviour.setPriority(priority);
        if (onCreate != null) {
            onCreate.accept((T) behaviour);
        }
        return this;
    }

    public Knockback build() {
        return this.knockback;
    }
}
