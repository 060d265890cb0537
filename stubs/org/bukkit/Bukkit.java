/*
 * Stand-in for the host server's Bukkit API (not served by any registry reached here):
 * only the members that the project calls.
 */
package org.bukkit;

import java.util.logging.Logger;

import org.tallatec.imanityspigot.TallatecSpigot;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    /**
     * Set by the host at start, as the server does.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static int getViewDistance() {
        return server.getViewDistance();
    }

    /**
     * The fork's own addition to the API.
     */
    public static TallatecSpigot tallatec() {
        return TallatecSpigot.INSTANCE;
    }
}
