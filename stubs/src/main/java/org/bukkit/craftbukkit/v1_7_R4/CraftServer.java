// Stand-in for the Minecraft server (CraftBukkit 1.7.10), not the real one: a console host that
// loads plug-ins, lets players join and type commands, and prints what everyone receives.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server, PluginManager, BukkitScheduler {
    /** Plug-ins keep their files in plugins/<name>/ under this folder. */
    public final File folder;
    /** The jar and plugin.yml of the plug-in whose main class is being created. */
    public URLClassLoader loadingJar;
    public PluginDescriptionFile loadingDescription;
    /** What the console received, and the log. */
    public final List<String> console = new ArrayList<>();
    public final List<String> log = new ArrayList<>();
    public final CommandSender consoleSender = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            console.add(message);
            out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final PrintStream out;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
            out.println("[log] " + record.getMessage());
            if (record.getThrown() != null) {
                record.getThrown().printStackTrace(out);
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
    private final Set<String> joinedBefore = new HashSet<>();
    private final Set<String> ops = new HashSet<>();
    private long currentTick;

    /** A repeating task and the tick it runs next. */
    private static final class Task {
        final Runnable run;
        final long period;
        long next;

        Task(Runnable run, long next, long period) {
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(logHandler);
        Bukkit.setServer(this);
    }

    /** Loads a plug-in jar or classes folder the way the host does, and enables it. */
    public JavaPlugin load(File jarOrFolder) throws Exception {
        URLClassLoader jar = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, getClass().getClassLoader());
        FileConfiguration yml = YamlConfiguration.loadConfiguration(jar.findResource("plugin.yml").openStream());
        loadingJar = jar;
        loadingDescription = new PluginDescriptionFile(yml);
        JavaPlugin plugin = (JavaPlugin) jar.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
        FileConfiguration declared = yml.getConfigurationSection("commands");
        for (String name : declared.getKeys(false)) {
            FileConfiguration entry = declared.getConfigurationSection(name);
            PluginCommand command = new PluginCommand(name, entry.getString("usage"), plugin);
            commands.put(name.toLowerCase(), command);
            for (String alias : entry.getStringList("aliases")) {
                commands.put(alias.toLowerCase(), command);
            }
        }
        plugins.add(plugin);
        // Only onEnable runs; Bukkit calls onLoad before enabling a plug-in.
        plugin.onEnable();
        return plugin;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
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
    public Collection<CraftPlayer> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored, and handlers run in registration order, not sorted by
        // EventPriority as in Bukkit.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // The plugin argument is ignored.
        tasks.add(new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
        return tasks.size();
    }

    @Override
    public void cancelTask(int taskId) {
        if (taskId > 0 && taskId <= tasks.size()) {
            tasks.get(taskId - 1).next = Long.MAX_VALUE;
        }
    }

    /** One server tick: runs the scheduled tasks that are due. */
    public void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            if (task.next <= currentTick) {
                task.next = currentTick + task.period;
                // An exception from a task ends this tick and propagates, where Bukkit's scheduler
                // logs it and runs the other tasks.
                task.run.run();
            }
        }
    }

    /** A player joins with the client's protocol version; the join event reaches every handler. */
    public CraftPlayer join(String name, int protocol) {
        CraftPlayer player = new CraftPlayer(name, protocol, !joinedBefore.add(name.toLowerCase()), out);
        player.op = ops.contains(name.toLowerCase());
        online.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    logger.log(Level.SEVERE, "Could not pass PlayerJoinEvent to " + method, e.getCause());
                }
            }
        }
        return player;
    }

    public void quit(String name) {
        // No quit event reaches the handlers, unlike Bukkit, which fires PlayerQuitEvent.
        online.remove(name.toLowerCase());
    }

    public void op(String name) {
        ops.add(name.toLowerCase());
        CraftPlayer player = online.get(name.toLowerCase());
        if (player != null) {
            player.op = true;
        }
    }

    /** Runs a command line such as "/wt title Hi" or "wt title Hi" for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" ");
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + line + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /** One console line; false for "stop". */
    public boolean handle(String line) {
        String[] words = line.trim().split(" ");
        CraftPlayer typing = words[0].endsWith(":") ? online.get(words[0].replace(":", "").toLowerCase()) : null;
        if (words[0].equals("stop")) {
            return false;
        } else if (words[0].equals("join") && words.length > 1) {
            join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 47);
        } else if (words[0].equals("quit") && words.length > 1) {
            quit(words[1]);
        } else if (words[0].equals("op") && words.length > 1) {
            op(words[1]);
        } else if (typing != null) {
            dispatch(typing, line.substring(line.indexOf(':') + 1));
        } else if (!line.trim().isEmpty()) {
            dispatch(consoleSender, line);
        }
        return true;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            // Tasks keep their schedule after onDisable, unlike Bukkit, which cancels a disabled
            // plug-in's tasks.
            plugin.onDisable();
        }
        logger.removeHandler(logHandler);
    }

    /** java -jar server.jar plugin.jar...: loads the plug-ins into the current folder and reads console lines. */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."), System.out);
        for (String plugin : args) {
            server.load(new File(plugin));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (!server.handle(line)) {
                    server.stop();
                    return;
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
