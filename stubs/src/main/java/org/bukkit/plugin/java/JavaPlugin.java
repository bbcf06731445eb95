// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plug-in's main class. It is set up in this constructor from what the server is loading, so
 * field initialisers of the subclass can already use the config and the server.
 */
public abstract class JavaPlugin implements CommandExecutor {
    private final CraftServer server;
    private final URLClassLoader jar;
    private final PluginDescriptionFile description;
    private final File configFile;
    private FileConfiguration config;

    protected JavaPlugin() {
        server = (CraftServer) Bukkit.getServer();
        jar = server.loadingJar;
        description = server.loadingDescription;
        configFile = new File(server.folder, "plugins/" + description.getName() + "/config.yml");
        reloadConfig();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** A file from the plug-in's own jar, or null. */
    public InputStream getResource(String name) {
        try {
            URL url = jar.findResource(name);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /** Reads plugins/<name>/config.yml, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
        }
    }

    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save " + configFile, e);
        }
    }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
