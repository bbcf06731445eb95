// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
