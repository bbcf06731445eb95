// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {
    /** Registers every method of the listener that carries @EventHandler. */
    void registerEvents(Listener listener, JavaPlugin plugin);
}
