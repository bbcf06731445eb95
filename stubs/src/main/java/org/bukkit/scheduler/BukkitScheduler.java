// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
    /** Runs the task after delay ticks, then every period ticks; returns the task's id. */
    int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period);

    /** Stops the task with this id; an unknown id does nothing. */
    void cancelTask(int taskId);
}
