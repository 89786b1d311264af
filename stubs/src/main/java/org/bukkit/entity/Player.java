// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
    private final Set<String> permissions;

    public Player(String name, String... permissions) {
        super(name);
        this.permissions = Set.of(permissions);
    }

    public void sendMessage(String message) {
        server().say(getName() + ": " + message);
    }

    public boolean hasPermission(String permission) {
        // Only the names given at join count, whereas Bukkit also grants ops and permission
        // defaults.
        return permissions.contains(permission);
    }

    public void kickPlayer(String message) {
        server().quit(getName());
        server().say(getName() + " was kicked: " + message);
    }

    private static StandInServer server() {
        return (StandInServer) Bukkit.getServer();
    }
}
