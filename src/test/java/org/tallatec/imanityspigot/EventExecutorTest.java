/*
 * Checks that MethodHandleEventExecutor calls a listener method only for the event class it was
 * built for, and that a checked exception from the listener comes out unwrapped. Also checks that
 * ClassDefiner.getInstance() turns class-file bytes into a working class under a child of the
 * given loader.
 */
package org.tallatec.imanityspigot;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Supplier;

import com.google.common.io.ByteStreams;
import host.HostEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.event.PlayerPearlRefundEvent;
import org.tallatec.imanityspigot.executor.MethodHandleEventExecutor;
import org.tallatec.imanityspigot.executor.asm.ClassDefiner;

class EventExecutorTest {

    public static class RefundListener implements Listener {
        int calls;

        public void onRefund(PlayerPearlRefundEvent event) throws IOException {
            // A null pearl makes the handler throw a checked exception, which the last assertion
            // expects to see unwrapped.
            if (event.getEnderPearl() == null) {
                throw new IOException("no pearl");
            }
            this.calls++;
            event.setCancelled(true);
        }
    }

    /**
     * An event of an unrelated class, used to show that the executor skips it.
     */
    static class OtherEvent extends Event {
        @Override
        public HandlerList getHandlers() {
            return new HandlerList();
        }
    }

    @Test
    void executorCallsTheHandlerForItsEventOnly() throws Exception {
        final MethodHandleEventExecutor executor = new MethodHandleEventExecutor(PlayerPearlRefundEvent.class,
                RefundListener.class.getMethod("onRefund", PlayerPearlRefundEvent.class));
        final RefundListener listener = new RefundListener();
        // The test expects getEnderPearl() to be non-null for this lambda and null for the null
        // passed further down.
        final PlayerPearlRefundEvent event = new PlayerPearlRefundEvent(new HostEntity().getBukkitEntity(), () -> null);

        executor.execute(listener, event);
        assertTrue(event.isCancelled());
        assertEquals(1, listener.calls);

        // OtherEvent is not a PlayerPearlRefundEvent, so the handler is not called and the count
        // stays at 1.
        executor.execute(listener, new OtherEvent());
        assertEquals(1, listener.calls);

        // The IOException is expected to come out as itself, not wrapped in another exception.
        final IOException ex = assertThrows(IOException.class,
                () -> executor.execute(listener, new PlayerPearlRefundEvent(event.getPlayer(), null)));
        assertEquals("no pearl", ex.getMessage());
    }

    public static class Greeting implements Supplier<String> {
        @Override
        public String get() {
            return "hello";
        }
    }

    @Test
    void classDefinerDefinesAWorkingClassFromItsBytes() throws Exception {
        final byte[] bytes;
        // This reads Greeting's own compiled class file from the classpath. The name of the nested
        // class uses $.
        try (InputStream in = Greeting.class.getResourceAsStream("EventExecutorTest$Greeting.class")) {
            bytes = ByteStreams.toByteArray(in);
        }
        // A fresh parent loader, so the test can check that the defined class's loader sits
        // directly under it.
        final ClassLoader parent = new ClassLoader(getClass().getClassLoader()) { };
        final Class<?> defined = ClassDefiner.getInstance().defineClass(parent, Greeting.class.getName(), bytes);

        // The bytes and name are the same, but a class defined in another loader is a different
        // Class.
        assertNotSame(Greeting.class, defined);
        assertSame(parent, defined.getClassLoader().getParent());
        @SuppressWarnings("unchecked")
        final Supplier<String> greeting = (Supplier<String>) defined.getDeclaredConstructor().newInstance();
        assertEquals("hello", greeting.get());
    }
}
