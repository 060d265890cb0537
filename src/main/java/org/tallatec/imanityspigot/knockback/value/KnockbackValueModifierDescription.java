/*
 * Immutable metadata for one modifier kind: the name, which save() writes as the modifier's type,
 * plus a display name, description lines and the modifier class.
 */
package org.tallatec.imanityspigot.knockback.value;

import lombok.Getter;

@Getter
public class KnockbackValueModifierDescription {

    private final String name;
    private final String displayName;
    private final String[] description;
    private final Class<? extends KnockbackValueModifier<?>> typeClass;

    public KnockbackValueModifierDescription(String name, String displayName, String[] description, Class<? extends KnockbackValueModifier<?>> typeClass) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.typeClass = typeClass;
    }
}
