// Stand-in for a Bukkit server (stubs/), not a real one: it loads plug-ins from plugin.yml, runs their
// commands, events and timers, and keeps players, worlds and inventories plainly.
package standin;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandinServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {

    /** Every chat line printed, as "[NAME] text" without colours. */
    public final List<String> log = new ArrayList<>();
    private final File folder;
    private final PrintStream out;
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private long ticks;

    /** A server whose plugins/ lies in folder; out may be null to print nothing. */
    public StandinServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    void print(String who, String text) {
        for (String line : ChatColor.stripColor(text).split("\n")) {
            log.add("[" + who + "] " + line);
            if (out != null) {
                out.println("[" + who + "] " + line);
            }
        }
    }

    /** Loads and enables each jar in plugins/. */
    public void start() throws Exception {
        // Jars are enabled in the order listFiles gives, with none of Bukkit's ordering by depend
        // or softdepend.
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            load(jar);
        }
    }

    /** Loads a plug-in jar or class folder through its plugin.yml and enables it. */
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getString("name")));
        ConfigurationSection section = description.getConfigurationSection("commands");
        for (String name : section == null ? new ArrayList<String>() : section.getKeys(false)) {
            PluginCommand command = new PluginCommand(name);
            String usage = description.getString("commands." + name + ".usage");
            command.setUsage(usage == null ? "" : usage);
            commands.put(name, command);
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void stop() {
        // Only onDisable is called; Bukkit also cancels the plugin's tasks and unregisters its
        // listeners.
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** A player connects; a name gets the same UUID each time. */
    public StandinPlayer join(String name, boolean op) {
        if (players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is online already");
        }
        StandinPlayer player = new StandinPlayer(this, name, op);
        players.put(name, player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public StandinPlayer player(String name) {
        StandinPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    /** Lets ticks pass: each task runs when its time has come, then every period ticks. */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            ticks++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next <= ticks) {
                    task.next += task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plugin argument is ignored: there is no check that it is enabled, as Bukkit makes,
        // and nothing ties the task to it.
        Task task = new Task();
        task.runnable = runnable;
        task.next = ticks + Math.max(1, delay);
        task.period = Math.max(1, period);
        tasks.add(task);
        return task;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                // Only public methods are found, where Bukkit also takes the class's own
                // non-public ones; handlers have no priority or ignoreCancelled, so every handler
                // sees cancelled events too.
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Calls each handler whose parameter fits, in order of registration; one that throws is printed. */
    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        // Aliases and the plugin-name prefix that Bukkit accepts are not looked up here.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<StandinPlayer> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public StandinPlayer getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public World getWorld(String name) {
        // Bukkit returns null for a world it does not have; here any name creates one on first
        // use.
        return worlds.computeIfAbsent(name, world -> new StandinWorld(this, world));
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is taken and the owner is dropped; Bukkit rejects a size that is not a multiple
        // of 9.
        return new StandinInventory(size, title);
    }

    @Override
    public void sendMessage(String message) {
        print("console", message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    private static class Task implements BukkitTask {

        Runnable runnable;
        long next, period;
        boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
