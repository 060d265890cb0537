/*
 * Event executor that calls a listener method through a MethodHandle. It is built from an event
 * class plus either a ready handle or a reflected Method. When an event matches that class,
 * execute passes the listener and the event straight to the handle.
 */
package org.tallatec.imanityspigot.executor;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import lombok.NonNull;

import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.tallatec.imanityspigot.util.SneakyThrow;

public class MethodHandleEventExecutor implements EventExecutor {
    private final Class<? extends Event> eventClass;
    private final MethodHandle handle;

    public MethodHandleEventExecutor(@NonNull Class<? extends Event> eventClass, @NonNull MethodHandle handle) {
        if (eventClass == null) {
            throw new NullPointerException("eventClass");
        } else if (handle == null) {
            throw new NullPointerException("handle");
        } else {
            this.eventClass = eventClass;
            this.handle = handle;
        }
    }

    public MethodHandleEventExecutor(@NonNull Class<? extends Event> eventClass, @NonNull Method m) {
        if (eventClass == null) {
            throw new NullPointerException("eventClass");
        } else if (m == null) {
            throw new NullPointerException("m");
        } else {
            this.eventClass = eventClass;

            try {
                // setAccessible lets unreflect produce a handle even for a private or otherwise
                // inaccessible method. An access failure is reported as an AssertionError.
                m.setAccessible(true);
                this.handle = MethodHandles.lookup().unreflect(m);
            } catch (IllegalAccessException e) {
                throw new AssertionError("Unable to set accessible", e);
            }
        }
    }

    public void execute(@NonNull Listener listener, @NonNull Event event) throws EventException {
        if (listener == null) {
            throw new NullPointerException("listener");
        } else if (event == null) {
            throw new NullPointerException("event");
        } else if (!this.eventClass.isInstance(event)) {
            return;
        }

        try {
            // The handle is invoked with the listener as receiver and the event as its single
            // argument. Anything it throws goes to SneakyThrow.sneaky instead of being wrapped in
            // EventException.
            handle.invoke(listener, event);
        } catch (Throwable t) {
            SneakyThrow.sneaky(t);
        }

    }
}
