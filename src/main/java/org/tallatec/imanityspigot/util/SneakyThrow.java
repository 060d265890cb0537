package org.tallatec.imanityspigot.util;

/**
 * Rethrows any throwable as it is, unwrapped, without declaring it.
 */
public final class SneakyThrow {

    private SneakyThrow() {
    }

    public static void sneaky(Throwable throwable) {
        SneakyThrow.<RuntimeException>rethrow(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
