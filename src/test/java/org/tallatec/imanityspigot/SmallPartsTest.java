/*
 * Checks the fallback behaviour of default members. A knockback behaviour that overrides nothing
 * prints a fixed three-line notice framed by CHAT_BAR. A Timing that implements only its abstract
 * methods gets default name, average and total. The empty pearl behaviour finds no landing
 * position.
 */
package org.tallatec.imanityspigot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import co.aikar.timings.Timing;
import co.aikar.timings.TimingHandler;
import org.junit.jupiter.api.Test;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviour;
import org.tallatec.imanityspigot.knockback.behaviour.KnockbackBehaviourAbstract;
import org.tallatec.imanityspigot.pearl.PearlBehaviourEmpty;
import org.tallatec.imanityspigot.util.Utility;

class SmallPartsTest {

    @Test
    void defaultsOfPrintInfoTimingAndPearlBehaviour() {
        final List<String> chat = new ArrayList<>();
        // The anonymous subclass overrides nothing, so printInfo is the inherited one.
        final KnockbackBehaviour custom = new KnockbackBehaviourAbstract() { };
        // printInfo hands each line to the consumer. Collecting them into a list lets the test
        // count and compare them. The map of values is empty.
        custom.printInfo(chat::add, Collections.emptyMap());
        assertEquals(3, chat.size());
        assertEquals(Arrays.asList(Utility.CHAT_BAR, Utility.CHAT_BAR), Arrays.asList(chat.get(0), chat.get(2)));
        assertTrue(Utility.CHAT_BAR.endsWith("-----"));
        assertTrue(chat.get(1).startsWith("\u00a7cThis behaviour seems to be custom coded"));

        // Only the abstract methods are implemented, so the three getters asserted below come from
        // the interface's own defaults.
        final Timing timing = new Timing() {
            @Override public void startTiming() { }
            @Override public void stopTiming() { }
            @Override public void startTimingIfSync() { }
            @Override public void stopTimingIfSync() { }
            @Override public void abort() { }
            @Override public TimingHandler getTimingHandler() { return null; }
            @Override public void close() { }
        };
        assertEquals("Unknown", timing.getName());
        assertEquals(0D, timing.getAverage());
        assertEquals(0L, timing.getCurrentTotal());

        // The supplied lambda returns null, and the result is null.
        assertNull(new PearlBehaviourEmpty().findLandPosition(() -> null));
    }
}
