// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.command;

/** A command from a plug-in's plugin.yml. Its executor is the owning plug-in until one is set. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private String permissionMessage;

    public PluginCommand(String name, String usage, CommandExecutor owner) {
        super(name);
        this.usage = usage;
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    /** Runs the executor; when it returns false, the sender gets the usage text. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
