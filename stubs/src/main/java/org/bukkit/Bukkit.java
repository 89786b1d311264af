// Stand-in for the Bukkit server API.
package org.bukkit;

public final class Bukkit {
    static StandInServer server;

    public static Server getServer() {
        return server;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return new OfflinePlayer(name);
    }

    /**
     * Adds a "[Broadcast] " prefix and returns nothing, unlike Bukkit, which sends the text
     * unchanged and returns a count.
     */
    public static void broadcastMessage(String message) {
        server.say("[Broadcast] " + message);
    }
}
