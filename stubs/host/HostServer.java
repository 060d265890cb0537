/*
 * Stand-in for the host Minecraft server, which is not rebuilt: the values it hands to Bukkit.
 */
package host;

import java.util.logging.Logger;

import org.bukkit.Server;

public class HostServer implements Server {

    private final Logger logger;
    private final int viewDistance;

    public HostServer(Logger logger, int viewDistance) {
        this.logger = logger;
        this.viewDistance = viewDistance;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    @Override
    public int getViewDistance() {
        return this.viewDistance;
    }
}
