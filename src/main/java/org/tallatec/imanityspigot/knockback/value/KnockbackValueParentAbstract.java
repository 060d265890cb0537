/*
 * Shared base for value owners. It keeps every created KnockbackValue in a map keyed by config
 * name. Subclasses create their values in field initializers through the final createValue
 * overloads. This works because this constructor runs first and sets up the map before those
 * initializers run. Loading and saving walk the map, and each value reads or writes its own entry.
 */
package org.tallatec.imanityspigot.knockback.value;

import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.tallatec.imanityspigot.knockback.exception.ValueConvertFailException;

public abstract class KnockbackValueParentAbstract implements KnockbackValueParent {

    /**
     * Iteration order of the HashMap is unspecified, so load and save order does not follow
     * declaration order. A repeated config name replaces the earlier map entry.
     */
    private final Map<String, KnockbackValue<?>> values;

    public KnockbackValueParentAbstract() {
        this.values = new HashMap<>();
    }

    @Override
    public void loadValues(JsonObject jsonObject) {
        for (KnockbackValue<?> value : this.values.values()) {
            try {
                // A conversion failure is logged and skipped, so one bad entry does not stop the
                // remaining values from loading.
                value.load(jsonObject);
            } catch (ValueConvertFailException ex) {
                Bukkit.getLogger().warning("Failed to convert values: " + ex.getMessage());
            }
        }
    }

    @Override
    public void saveValues(JsonObject jsonObject) {
        for (KnockbackValue<?> value : this.values.values()) {
            try {
                value.save(jsonObject);
            } catch (ValueConvertFailException ex) {
                Bukkit.getLogger().warning("Failed to save values: " + ex.getMessage());
            }
        }
    }

    @Override
    public Collection<KnockbackValue<?>> getValues() {
        // Returns the map's live values view, not a copy.
        return this.values.values();
    }

    @Override
    public <T> KnockbackValue<T> getValueByName(String name) {
        // The cast is unchecked and an unknown name gives null.
        return (KnockbackValue<T>) values.get(name);
    }

    @Override
    public final <T> KnockbackValue<T> createValue(String configName, String displayName, String[] description, T defaultValue, KnockbackValueConverters.Converter<T> converter) {
        final KnockbackValue<T> value = new KnockbackValue<>(this, configName, displayName, description, defaultValue, converter);
        this.values.put(configName, value);
        return value;
    }

    @Override
    public final <T> KnockbackValue<T> createValue(String configName, String displayName, String[] description, Class<T> type, T defaultValue) {
        // This overload passes a null converter, and the type is given explicitly.
        final KnockbackValue<T> value = new KnockbackValue<>(this, configName, displayName, description, type, defaultValue, null);
        this.values.put(configName, value);
        return value;
    }

    @Override
    public final <T> KnockbackValue<T> createValue(String configName, String displayName, String[] description, T defaultValue) {
        final KnockbackValue<T> value = new KnockbackValue<>(this, configName, displayName, description, defaultValue);
        this.values.put(configName, value);
        return value;
    }

}
