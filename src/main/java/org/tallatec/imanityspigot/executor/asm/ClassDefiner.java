/*
 * Defines a class from bytes under a parent loader. getInstance returns the shared
 * SafeClassDefiner, and isBypassAccessChecks reports false unless an implementation overrides it.
 */
package org.tallatec.imanityspigot.executor.asm;

import lombok.NonNull;

public interface ClassDefiner {
    default boolean isBypassAccessChecks() {
        return false;
    }

    @NonNull
    Class<?> defineClass(@NonNull ClassLoader parentLoader, @NonNull String name, @NonNull byte[] data);

    @NonNull
    static ClassDefiner getInstance() {
        return SafeClassDefiner.INSTANCE;
    }
}
