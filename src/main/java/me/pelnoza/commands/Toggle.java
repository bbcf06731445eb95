/*
 * Flips the "disable" config flag for a sender with welcometitle.toggle who gives no arguments,
 * saving the config each time. With any argument, the method returns silently after the permission
 * check.
 */
package me.pelnoza.commands;

import me.pelnoza.welcometitle.Main;
import me.pelnoza.welcometitle.WTCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Toggle extends WTCommand{
	public Toggle() {
		super("Toggle","Toggle WelcomeTitle","/wt toggle");
	}
	private boolean disabled() {
        if (Main.getInstance().getConfig().getBoolean("disable")) {
            return true;
        }
        return false;
    }
	@Override
	public void run(final CommandSender sender, final String[] args) {
        if (!sender.hasPermission("welcometitle.toggle")) {
            sender.sendMessage(Main.logo + ChatColor.DARK_RED + "You dont have Permissions to use this command.");
            return;
        }
        if (args.length < 1) {
            if (this.disabled()) {
                sender.sendMessage(Main.logo + "Enabled WelcomeTitle.");
                Main.getInstance().getConfig().set("disable", false);
                Main.getInstance().saveConfig();
            }
            else {
                // Disabling also sets "actionbar-automessage" to false and then calls
                // Main.EnableAM once the config is saved. Enabling clears only "disable" and
                // leaves "actionbar-automessage" as it was.
                sender.sendMessage(Main.logo + "Disabled WelcomeTitle.");
                Main.getInstance().getConfig().set("actionbar-automessage", false);
                Main.getInstance().getConfig().set("disable", true);
                Main.getInstance().saveConfig();
                Main.getInstance().EnableAM();
            }
            return;
        }
	}
}
