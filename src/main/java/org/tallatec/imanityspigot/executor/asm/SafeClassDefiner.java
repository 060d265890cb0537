package org.tallatec.imanityspigot.executor.asm;

/**
 * Defines each class in a new loader whose parent is the given loader, so the class sees the
 * parent's classes and nothing else is changed.
 */
public class SafeClassDefiner implements ClassDefiner {

    public static final SafeClassDefiner INSTANCE = new SafeClassDefiner();

    private SafeClassDefiner() {
    }

    @Override
    public Class<?> defineClass(ClassLoader parentLoader, String name, byte[] data) {
        return new GeneratedClassLoader(parentLoader).define(name, data);
    }

    private static final class GeneratedClassLoader extends ClassLoader {

        private GeneratedClassLoader(ClassLoader parent) {
            super(parent);
        }

        private Class<?> define(String name, byte[] data) {
            return this.defineClass(name, data, 0, data.length);
        }
    }
}
