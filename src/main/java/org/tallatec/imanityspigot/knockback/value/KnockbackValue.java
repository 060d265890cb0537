/*
 * Holds one named, typed knockback setting: its default, its current value and an ordered list of
 * modifiers that adjust it on each read. value() starts from the stored value and feeds it through
 * every modifier in turn, while the converter moves the value to and from the string form used by
 * save(), load() and setValueByString(). A value's parent is either a behaviour or a modifier, so
 * values and modifiers nest into a tree that getParentBehaviour() walks upward. setValueByString,
 * addModifier and removeModifierById mark the owning knockback as changed; set() does not.
 */
package org.tallatec.imanityspigot.knockback.value;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Bukkit;
import org.tallatec.imanityspigot.knockback.Knockback;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;

public class KnockbackValue<T> {

    // the value builder
    private final String configName;
    private final String displayName;
    private final String[] description;
    private final T defaultValue;

    // mutable
    private final AtomicReference<T> value;

    // modifiers
    private final KnockbackValueParentAbstract parent;
    /**
     * Order matters here, because value() applies modifiers in the order they were added and each
     * one receives the previous result.
     */
    private final List<KnockbackValueModifier<T>> modifiers;

    private final Class<T> type;

    // converter
    private final KnockbackValueConverters.Converter<T> converter;

    /**
     * A null converter falls back to the simple converter for the type, which handles strings,
     * enums, the primitive numbers and booleans.
     */
    public KnockbackValue(KnockbackValueParentAbstract parent, String configName, String displayName, String[] description, Class<T> type, T defaultValue, KnockbackValueConverters.Converter<T> converter) {
        this.parent = parent;
        this.configName = configName;
        this.displayName = displayName;
        this.description = description;

        this.defaultValue = defaultValue;
        // The value starts at the default; value() throws while it is null, so a null default
        // stays unusable until something sets it.
        this.value = new AtomicReference<>(this.defaultValue);
        this.modifiers = new ArrayList<>();

        this.type = type;
        if (converter == null) {
            this.converter = KnockbackValueConverters.getSimpleConverter(this.type);
        } else {
            this.converter = converter;
        }
    }

    public KnockbackValue(KnockbackValueParentAbstract parent, String configName, String displayName, String[] description, T defaultValue, KnockbackValueConverters.Converter<T> converter) {
        // The type comes from the default's runtime class, so a default of 1.1 gives Double, and a
        // null default throws NullPointerException here.
        this(parent, configName, displayName, description, (Class<T>) defaultValue.getClass(), defaultValue, converter);
    }

    public KnockbackValue(KnockbackValueParentAbstract parent, String configName, String displayName, String[] description, T defaultValue) {
        this(parent, configName, displayName, description, defaultValue, null);
    }

    public boolean hasModifier() {
        return !this.modifiers.isEmpty();
    }

    public KnockbackBehaviour getParentBehaviour() {
        KnockbackValueParentAbstract parent = this.parent;
        // Climbs through nested modifiers: while the parent is not a behaviour it must be a
        // modifier, and that modifier's parent value's parent is checked next. A modifier without
        // a parent value fails here, so addModifier must already have run.
        while (!(parent instanceof KnockbackBehaviour)) {
            final KnockbackValueModifier<?> valueModifier = (KnockbackValueModifier<?>) parent;
            parent = valueModifier.getParentValue().getParent();
        }

        return (KnockbackBehaviour) parent;
    }

    public Knockback getParentKnockback() {
        return this.getParentBehaviour().getParent();
    }

    /**
     * With no modifiers this writes a plain string such as configName: "0.4"; otherwise it writes
     * an object holding "value" and a "modifiers" array of id, type and each modifier's own
     * fields, which load() reads back.
     */
    public void save(JsonObject jsonObject) {
        if (!this.modifiers.isEmpty()) {
            // Save modifiers
            final JsonObject valueObject = new JsonObject();

            valueObject.addProperty("value", this.getValueAsString());

            // Save modifiers (recursively)
            final JsonArray modifierArray = new JsonArray();

            // Save modifiers
            this.saveModifiers(modifierArray);

            valueObject.add("modifiers", modifierArray);
            jsonObject.add(this.configName, valueObject);
        } else {
            jsonObject.addProperty(this.configName, this.getValueAsString());
        }
    }

    public void load(JsonObject jsonObject) {
        String configValue = null;

        // A missing key leaves the current value in place, which is the default unless it was set
        // earlier.
        if (!jsonObject.has(this.configName)) {
            // No config value loaded
            return;
        }

        final JsonElement element = jsonObject.get(this.configName);
        if (element.isJsonObject()) {
            final JsonObject valueJson = element.getAsJsonObject();

            try {
                // An object without a value entry keeps the current value but still loads its
                // modifiers.
                if (valueJson.has("value")) {
                    configValue = valueJson.get("value").getAsString();
                }

            } catch (Throwable throwable) {
                throw new RuntimeException("An error occurs while getting config value", throwable);
            }

            if (valueJson.has("modifiers")) {
                final JsonArray modifierJson = valueJson.get("modifiers").getAsJsonArray();
                if (modifierJson != null) {
                    // Loaded modifiers are appended; modifiers already in the list are not cleared
                    // first.
                    this.loadModifiers(modifierJson);
                }
            }
        } else {
            configValue = jsonObject.get(this.configName).getAsString();
        }

        if (configValue != null) {
            // Parsing goes through the converter, so bad text throws from there, and a successful
            // load marks the knockback changed.
            this.setValueByString(configValue);
        }
    }

    private void saveModifiers(JsonArray jsonArray) {
        for (KnockbackValueModifier<T> modifier : this.modifiers) {
            final JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("id", modifier.getId());
            // The type is the modifier's description name, which loadModifiers passes to the
            // knockback service to create the modifier again.
            jsonObject.addProperty("type", modifier.name());

            modifier.save(jsonObject);

            jsonArray.add(jsonObject);
        }
    }

    private void loadModifiers(JsonArray jsonArray) {
        for (JsonElement element : jsonArray) {
            final JsonObject jsonObject = element.getAsJsonObject();

            final String id = jsonObject.get("id").getAsString();
            final String type = jsonObject.get("type").getAsString();

            // A null from the service, meaning an unknown type name, is rejected below.
            final KnockbackValueModifier<T> modifier = Bukkit.tallatec().getKnockbackService().createModifierByName(type);

            if (modifier == null) {
                throw new IllegalArgumentException("The modifier with name '" + type + "' does not exists");
            }

            // Attaching first gives the modifier its id and parent value before its own fields
            // load, because anything below it reaches the behaviour through getParentValue.
            this.addModifier(id, modifier);

            modifier.load(jsonObject);
        }
    }

    public String getCommandPath() {
        // A top-level value returns an empty path; a value owned by a modifier reuses that
        // modifier's path.
        if (this.parent instanceof KnockbackValueModifier) {
            return ((KnockbackValueModifier<?>) this.parent).getModifierPath();
        }

        return "";
    }

    public void set(T t) {
        this.value.set(t);
    }

    public void setValueByString(String string) {
        this.set(this.converter.from(string));
        this.getParentKnockback().markChanges();
    }

    public T value(KnockbackValueModifier.ValueInfo valueInfo) {
        T value = this.value.get();

        if (value == null) {
            throw new IllegalArgumentException("Attempting to get value when it's not loaded");
        }

        // Example: a stored 0.4 with one ground modifier set to multiply 1.1 gives 0.44 for an
        // entity on ground and 0.4 otherwise; a second modifier would receive the 0.44.
        for (KnockbackValueModifier<T> modifier : this.modifiers) {
            value = modifier.modify(valueInfo, value);
        }

        return value;
    }

    @SuppressWarnings("unchecked")
    public void addModifier(String id, KnockbackValueModifier<T> modifier) {
        boolean foundSupported = false;
        // A modifier fits when any of its supported classes is the value's type or a supertype of
        // it, so Number.class accepts a Double value; a modifier that does not override
        // supportedTypes throws UnsupportedOperationException instead.
        for (Class<?> supportedType : modifier.supportedTypes()) {
            if (supportedType.isAssignableFrom(this.type)) {
                foundSupported = true;
                break;
            }
        }

        if (!foundSupported) {
            throw new IllegalArgumentException("The modifier '" + id + "' doesn't support " + this.type.getSimpleName() + " !");
        }

        // Nothing rejects a repeated id; getModifierById then returns the first match in list
        // order.
        modifier.setId(id);
        modifier.setParentValue(this);

        this.modifiers.add(modifier);

        this.getParentKnockback().markChanges();
    }

    @SuppressWarnings("unchecked")
    public <T> KnockbackValueModifier<T> getModifierById(String id) {
        // Returns null when no id matches; the cast lets the caller choose the type parameter.
        return (KnockbackValueModifier) this.modifiers.stream().filter(modifier -> modifier.getId().equals(id)).findFirst().orElse(null);
    }

    public boolean removeModifierById(String id) {
        // The knockback is marked changed even when nothing was removed.
        final boolean removed = this.modifiers.removeIf(modifier -> modifier.getId().equals(id));
        this.getParentKnockback().markChanges();
        return removed;
    }


    public String getValueAsString() {
        return this.converter.to(this.value.get());
    }

    public String getDefaultValueAsString() {
        return this.converter.to(this.defaultValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KnockbackValue<?> that = (KnockbackValue<?>) o;
        // Equality uses only the config name and the type, so values with the same name and type
        // from different behaviours are equal, and modifier equality builds on this.
        return Objects.equals(this.configName, that.configName) && Objects.equals(this.type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.configName, this.type);
    }

    public String getConfigName() {
        return configName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String[] getDescription() {
        return description;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public KnockbackValueParentAbstract getParent() {
        return parent;
    }

    public List<KnockbackValueModifier<T>> getModifiers() {
        return modifiers;
    }

    public Class<T> getType() {
        return type;
    }

    public KnockbackValueConverters.Converter<T> getConverter() {
        return converter;
    }
}
