// Stand-in for the Minecraft server: a plain server that loads the plugin jars of plugins/, keeps
// worlds, players and commands, and runs the scheduler and the worlds' clocks on every tick.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;

public class Server {
    private final PrintStream out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<PluginCommand> commands = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender();
    private final Scoreboard mainScoreboard = new Scoreboard();

    /**
     * The server works in the process's working folder, as a real one does, and loads the world
     * "world".
     */
    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
        loadWorld("world");
    }

    /**
     * Prints a line to the server's output without colour codes.
     */
    public void print(String line) {
        out.println(line.replaceAll("§.", ""));
    }

    /**
     * Loads every jar of plugins/: reads its plugin.yml, creates its main class and registers its
     * commands; then enables them all, each after the plugins its plugin.yml names under depend.
     */
    public void loadPlugins() throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars == null) return;
        Arrays.sort(jars);
        List<PluginClassLoader> loaders = new ArrayList<>();
        Map<String, JavaPlugin> loaded = new LinkedHashMap<>();
        for (File jar : jars) {
            PluginDescriptionFile description;
            // A jar without plugin.yml aborts the whole load here, whereas a server logs it and
            // skips the jar.
            try (JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getEntry("plugin.yml"))) {
                description = new PluginDescriptionFile(in);
            }
            PluginClassLoader loader = new PluginClassLoader(jar, loaders, getClass().getClassLoader());
            loaders.add(loader);
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(description, new File("plugins", description.getName()));
            description.getCommands().forEach((name, properties) -> commands.add(new PluginCommand(name, properties, plugin)));
            loaded.put(description.getName(), plugin);
        }
        loaded.values().forEach(plugin -> addAfterDepends(plugin, loaded, new ArrayList<>()));
        for (JavaPlugin plugin : plugins) {
            print("[Server] Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            // An exception here ends loading, whereas a server logs it and goes on.
            plugin.onEnable();
            print("[Server] " + plugin.getDescription().getName() + " is enabled.");
        }
    }

    /**
     * Puts a plugin in the enabling order after the loaded plugins it depends on; a cycle of
     * depends is broken where it closes.
     */
    private void addAfterDepends(JavaPlugin plugin, Map<String, JavaPlugin> loaded, List<JavaPlugin> path) {
        if (plugins.contains(plugin) || path.contains(plugin)) return;
        path.add(plugin);
        for (String depend : plugin.getDescription().getDepend()) {
            // A depend that isn't loaded is ignored, whereas Bukkit refuses to load such a plugin.
            if (loaded.containsKey(depend)) addAfterDepends(loaded.get(depend), loaded, path);
        }
        plugins.add(plugin);
    }

    /**
     * A plugin's class loader: looks a class up in the server, then in its own jar, then in the
     * jars of the other plugins, so a plugin uses another's classes and keeps its own copy of a
     * class that both bundle.
     */
    private static class PluginClassLoader extends URLClassLoader {
        private final List<PluginClassLoader> loaders;

        PluginClassLoader(File jar, List<PluginClassLoader> loaders, ClassLoader parent) throws MalformedURLException {
            super(new URL[]{jar.toURI().toURL()}, parent);
            this.loaders = loaders;
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException notInOwnJar) {
                for (PluginClassLoader other : loaders) {
                    Class<?> found = other == this ? null : other.findInOwnJar(name);
                    if (found != null) return found;
                }
                throw notInOwnJar;
            }
        }

        private Class<?> findInOwnJar(String name) {
            synchronized (getClassLoadingLock(name)) {
                Class<?> found = findLoadedClass(name);
                if (found != null) return found;
                try {
                    return super.findClass(name);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
    }

    /**
     * One tick: runs the scheduler's due tasks and moves each world's clock on by one.
     */
    public void tick() {
        scheduler.tick();
        // The clock advances every tick, unlike a server with the daylight cycle turned off.
        worlds.values().forEach(world -> world.setTime((world.getTime() + 1) % 24000));
    }

    public void shutdown() {
        // Plugins are disabled in enabling order, whereas Bukkit disables in reverse so dependents
        // go first.
        for (JavaPlugin plugin : plugins) {
            print("[Server] Disabling " + plugin.getDescription().getName());
            plugin.onDisable();
        }
        plugins.clear();
        scheduler.shutdown();
    }

    /**
     * Runs a command line as the sender; false when no plugin registered the command. Arguments
     * are split at each single space.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ");
        PluginCommand command = getPluginCommand(words[0].toLowerCase());
        if (command == null) return false;
        if (sender instanceof Player) print("[Server] " + sender.getName() + " issued server command: /" + commandLine.trim());
        command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /**
     * Finds a command by its name or one of its aliases.
     */
    public PluginCommand getPluginCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equals(name) || command.getAliases().contains(name)) return command;
        }
        return null;
    }

    public World loadWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Player addPlayer(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, new Location(getWorld("world"), 0.5, 64, 0.5), mainScoreboard));
    }

    public void removePlayer(Player player) {
        players.remove(player.getName());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
