/*
 * Keeps each player's life count and the plugin's chat messages in one YAML file,
 * plugins/SimpleLifeManager/lives.yml. Life counts sit at the top level under the player's UUID
 * string, next to the message keys and defaultlives. createConfig must run before the message
 * getters so that the default keys exist. Every change made through setLeben is written to disk at
 * once. The message getters turn '&' into '§' color codes and fill in the %player% and %lives%
 * placeholders.
 */
package me.BeldeDor.SimpleLifeManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
    /**
     * The path is relative to the server's working directory, so the file ends up under the
     * plugins folder.
     */
    public File lebenfile = new File("plugins/SimpleLifeManager","lives.yml");
    /**
     * The file is loaded once, when the object is built; later reads and writes work on this
     * in-memory copy, and only saveConfig writes it back to disk.
     */
    public FileConfiguration leben = YamlConfiguration.loadConfiguration(lebenfile);
    public static final File path = new File("plugins/SimpleLifeManager");
    public int defaultlives = leben.getInt("defaultlives");
    public FileConfiguration createConfig() {
        if(!path.exists()) {
            path.mkdirs();
        }
        // With copyDefaults on, save writes any default key that the file lacks and keeps values
        // already in the file, so edited messages survive a restart.
        leben.options().copyDefaults(true);
            leben.addDefault("youhave","&3You have &e%lives% &3lives yet.");
            leben.addDefault("playerdoesnotexist","&cThe player&e %player% &cdoesn't exist.");
            leben.addDefault("playerhasXlives","&e%player% &3has &e %lives% &3lives.");
            leben.addDefault("doesntwork","&cThat doesn't work.");
            leben.addDefault("onlyforplayers","&cThis command is only for players.");
            leben.addDefault("nopermissions","&cYou don't have any permission to do that!!");
            leben.addDefault("kick","You don't have lives anymore. Pleas vote for the server.");
            // This count is used for any UUID that has no entry yet.
            leben.addDefault("defaultlives",5);
        try {
            // createNewFile only creates the file when it does not exist, so an existing lives.yml
            // is not touched here.
            lebenfile.createNewFile();
            lebenfile.setWritable(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            leben.save(lebenfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveConfig();
        return leben;
    }
    public void saveConfig() {
        try {
            lebenfile.createNewFile();
            lebenfile.setWritable(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            leben.save(lebenfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored count, or defaultlives when the UUID has no entry; with defaultlives 5, a
     * player never seen before gets 5.
     */
    public int getLeben(UUID spieler) {
        if(leben.isSet(spieler.toString())) {
            return leben.getInt(spieler.toString());
        }
        return this.getdefaultlives();
    }
    public int getdefaultlives() {
        return leben.getInt("defaultlives");
    }
    public void setLeben(UUID spieler, int anzahl) {
        leben.createSection("Leben");
        // The count goes under a top-level key named by the UUID string, and the file is saved
        // straight away.
        leben.set(spieler.toString(), anzahl);
        saveConfig();
    }
    public String youhavestring(Integer Leben) {
        String youhave = leben.getString("youhave");
        // The & to § swap turns "&3You have" into the color-coded "§3You have" that the client
        // renders.
        youhave = youhave.replace("&", "§");
        youhave = youhave.replace("%lives%",Leben.toString());
        return youhave;
    }
    public String playerhasXlivesstring(Integer Leben, String spielername) {
        String playerhasXlives = leben.getString("playerhasXlives");
        playerhasXlives = playerhasXlives.replace("&", "§");
        playerhasXlives = playerhasXlives.replace("%player%",spielername);
        playerhasXlives = playerhasXlives.replace("%lives%",Leben.toString());
        return playerhasXlives;
    }
    public String kickstring() {
        return leben.getString("kick").replace("&","§");
    }
    public String onlyforplayersstring() {
        return leben.getString("onlyforplayers").replace("&","§");
    }
    public String doesntworkstring() {
        return leben.getString("doesntwork").replace("&","§");
    }
    public String nopermissionsstring() {
        return leben.getString("nopermissions").replace("&","§");
    }
}
