/*
 * Bukkit plugin that limits how many lives each player has. On enable it registers itself for
 * events and writes the config through one shared FileManager, which stores every count. The
 * commands leben, lives, simplelifemanager and slm all run onLeben, which checks a count or adds,
 * removes or sets one, each behind its own permission. Each player death takes one life, reports
 * the new count, and kicks the player once the count reaches zero.
 */
package me.BeldeDor.SimpleLifeManager;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    public FileManager fm = new FileManager();
    @Override
    public void onDisable() {
        System.out.println("[SimpleLifeManager] has been disabled.");
    }

    @Override
    public void onEnable() {
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        fm.createConfig();
        System.out.println("[SimpleLifeManager] has been enabled.");
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // All four command names are handled alike; any other command just returns true.
        if(cmd.getName().equalsIgnoreCase("leben") ||
                cmd.getName().equalsIgnoreCase("lives") ||
                cmd.getName().equalsIgnoreCase("simplelifemanager") ||
                cmd.getName().equalsIgnoreCase("slm")) {
            try {
                return this.onLeben(sender, cmd, label, args);
            } catch (NumberFormatException e) {
                sender.sendMessage(fm.doesntworkstring());
                return true;
            }
    }
        return true;
    }
    /**
     * The count is read back from fm after the write. Setting an online player to 0 kicks them
     * straight away.
     */
    private boolean setLeben(CommandSender sender, Integer anzahl, UUID puuid, OfflinePlayer getleben) {
        fm.setLeben(puuid, anzahl);
        sender.sendMessage(fm.playerhasXlivesstring(fm.getLeben(puuid), getleben.getName()));
        if(fm.getLeben(puuid) == 0 && getleben.isOnline()) {
            Player getlebenonline = getleben.getPlayer();
            getlebenonline.kickPlayer(fm.kickstring());
        }
        return true;
    }
    private boolean addLeben(CommandSender sender, Integer anzahl, UUID puuid, OfflinePlayer getleben) {
        int leben = fm.getLeben(puuid);
        fm.setLeben(puuid, leben + anzahl);
        // The message uses the sum computed here rather than reading the count back.
        sender.sendMessage(fm.playerhasXlivesstring(leben + anzahl, getleben.getName()));
        return true;
    }
    /**
     * leben is the count the caller read just before, so the new value is that count minus anzahl.
     */
    private boolean removeLeben(CommandSender sender, Integer anzahl,Integer leben, UUID puuid, OfflinePlayer getleben) {
        fm.setLeben(puuid, leben - anzahl);
        sender.sendMessage(fm.playerhasXlivesstring(fm.getLeben(puuid),getleben.getName()));
        if(fm.getLeben(puuid) == 0 && getleben.isOnline()) {
            Player getlebenonline = getleben.getPlayer();
            getlebenonline.kickPlayer(fm.kickstring());
        }
        return true;
    }
    private boolean onLeben(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments, the sender sees their own count; this needs a player sender and
        // sml.lives.check.
        if(args.length == 0) {
            if(sender instanceof Player) {
                    if(sender.hasPermission("sml.lives.check")) {
                        Player Sender = (Player) sender;
                        sender.sendMessage(fm.youhavestring(fm.getLeben(Sender.getUniqueId())));
                    } else {
                        sender.sendMessage(fm.nopermissionsstring());
                    }
            } else {
                sender.sendMessage(fm.onlyforplayersstring());
            }
        }
        if (args.length > 0) {
            // The name given as the first argument becomes an OfflinePlayer, and every count
            // lookup after this uses its UUID.
            OfflinePlayer getleben = Bukkit.getOfflinePlayer(args[0]);
            UUID puuid = getleben.getUniqueId();
            // Both branches send the same message; only the online branch takes the name from the
            // live Player.
            if (getleben.isOnline()) {
                Player getlebenonline = getServer().getPlayer(getleben.getName());
                if (args.length == 1) {
                    if(sender.hasPermission("sml.lives.check.others")) {
                        sender.sendMessage(fm.playerhasXlivesstring(fm.getLeben(puuid), getlebenonline.getName()));
                    } else {
                        sender.sendMessage(fm.nopermissionsstring());
                    }
                }
            } else {
                if (args.length == 1) {
                    if(sender.hasPermission("sml.lives.check.others")) {
                        sender.sendMessage(fm.playerhasXlivesstring(fm.getLeben(puuid), getleben.getName()));
                    } else {
                        sender.sendMessage(fm.nopermissionsstring());
                    }
                }
            }
            // The add, remove and set forms need exactly three arguments: player name, action and
            // count.
            if (args.length == 3 && args[1].equalsIgnoreCase("add")) {
                if(sender.hasPermission("sml.lives.add")) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric count, and
                    // onCommand answers it with the doesntwork message.
                    int anzahl = Integer.parseInt(args[2]);
                    // Only positive amounts are accepted; 0 or a negative value gets the
                    // doesntwork message.
                    if (anzahl > 0) {
                        return this.addLeben(sender, anzahl, puuid, getleben);
                    } else {
                        sender.sendMessage(fm.doesntworkstring());
                    }
                } else {
                    sender.sendMessage(fm.nopermissionsstring());
                }
            }
            if (args.length == 3 && args[1].equalsIgnoreCase("remove")) {
                if(sender.hasPermission("sml.lives.remove")) {
                    int anzahl = Integer.parseInt(args[2]);
                    if (anzahl > 0) {

                        int leben = fm.getLeben(puuid);
                        // The removal is applied only if the result stays at zero or above; with 3
                        // lives, removing 5 gives -2, so nothing changes.
                        if (leben - anzahl >= 0) {
                            return this.removeLeben(sender, anzahl, leben, puuid, getleben);
                        }
                    }else {
                        sender.sendMessage(fm.doesntworkstring());
                    }
                } else {
                    sender.sendMessage(fm.nopermissionsstring());
                }
            }
            if (args.length == 3 && args[1].equalsIgnoreCase("set")) {
                if(sender.hasPermission("sml.lives.set")) {
                    int anzahl = Integer.parseInt(args[2]);
                    // Zero is accepted here, unlike add and remove, and it leads to a kick if the
                    // player is online.
                    if (anzahl >= 0) {
                        return this.setLeben(sender, anzahl, puuid, getleben);
                    }
                } else {
                    sender.sendMessage(fm.nopermissionsstring());
                }
            }
        }
        return true;
    }
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (event.getEntity() instanceof Player) {
            Player gestorbener = event.getEntity();
            //  Jetzt nur noch die Leben des Spielers minus 1
            fm.setLeben(gestorbener.getUniqueId(), Math.max(fm.getLeben(gestorbener.getUniqueId()) - 1, 0));
            gestorbener.sendMessage(fm.youhavestring(fm.getLeben(gestorbener.getUniqueId())));
            // Every online player sees the dead player's new count.
            Bukkit.broadcastMessage(fm.playerhasXlivesstring(fm.getLeben(gestorbener.getUniqueId()),gestorbener.getName()));
            if(fm.getLeben(gestorbener.getUniqueId()) == 0) {
                gestorbener.kickPlayer(fm.kickstring());
            }

        }
    }
}
