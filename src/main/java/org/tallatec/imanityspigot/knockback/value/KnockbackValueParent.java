/*
 * Contract for an object that owns named, configurable knockback values. It loads and saves them
 * to a Gson JsonObject, looks them up by name and creates them through several overloads that
 * differ in how the type and converter are supplied.
 */
package org.tallatec.imanityspigot.knockback.value;

import com.google.gson.JsonObject;

import java.util.Collection;

import org.tallatec.imanityspigot.knockback.command.KnockbackPrintable;

public interface KnockbackValueParent extends KnockbackPrintable {

    /**
     * Each value reads its own entry from the given object.
     */
    void loadValues(JsonObject jsonObject);

    void saveValues(JsonObject jsonObject);

    Collection<KnockbackValue<?>> getValues();

    <T> KnockbackValue<T> getValueByName(String name);

    <T> KnockbackValue<T> createValue(String configName, String displayName, String[] description, T defaultValue, KnockbackValueConverters.Converter<T> converter);

    <T> KnockbackValue<T> createValue(String configName, String displayName, String[] description, Class<T> type, T defaultValue);

    <T> KnockbackValue<T> createValue(String configName, String displayName, String[] description, T defaultValue);

}
