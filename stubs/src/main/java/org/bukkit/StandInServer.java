// Stand-in for the Bukkit server API: a server that loads plug-ins and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    public final List<String> out = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            say("Console: " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public StandInServer() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            String[] words = line.trim().split(" +");
            try {
                switch (words[0]) {
                    case "join" -> server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
                    case "quit" -> server.quit(words[1]);
                    case "die" -> server.die(words[1]);
                    case "as" -> server.dispatch(server.getPlayer(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                    default -> server.dispatch(server.console, line);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.plugins.forEach(JavaPlugin::onDisable);
    }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), plugin);
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void join(String name, String... permissions) {
        players.put(name, new Player(name, permissions));
    }

    public void quit(String name) {
        players.remove(name);
    }

    public void die(String name) {
        PlayerDeathEvent event = new PlayerDeathEvent(players.get(name));
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers are matched only by their first parameter type.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String name = words[0].toLowerCase();
        if (!commands.containsKey(name)) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            // The value onCommand returns is dropped, unlike Bukkit, which sends the usage message
            // when it is false.
            commands.get(name).onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command.");
            e.printStackTrace();
        }
    }

    public void say(String line) {
        System.out.println(line);
        out.add(line);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Player getPlayer(String name) {
        // An exact, case-sensitive lookup, unlike Bukkit, which matches a case-insensitive name
        // prefix.
        return players.get(name);
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored, so listeners are not tied to their plug-in as in Bukkit.
        listeners.add(listener);
    }
}
