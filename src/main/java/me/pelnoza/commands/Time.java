/*
 * Sets the "time" config key to a tick count given as the first argument by a sender with
 * welcometitle.set, saving at once. With no argument it prints usage and the current value.
 */
package me.pelnoza.commands;

import me.pelnoza.welcometitle.Main;
import me.pelnoza.welcometitle.WTCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Time extends WTCommand{
	public Time() {
		super("Time","Set Title Time", "/wt time <ticks>");
	}
	@Override
	public void run(final CommandSender sender, final String[] args) {
        if (!sender.hasPermission("welcometitle.set")) {
            sender.sendMessage(Main.logo + ChatColor.DARK_RED + "You dont have Permissions to use this command.");
            return;
        }
        if (args.length >= 1) {
            try {
                // Only NumberFormatException is caught here, which covers input like "ten" or
                // "99999999999". "0" and negative numbers parse and are stored as given, and words
                // after args[0] are ignored.
                final int time = Integer.parseInt(args[0]);
                Main.getInstance().getConfig().set("time", time);
                Main.getInstance().saveConfig();
                sender.sendMessage(Main.logo + ChatColor.GREEN + "Time set to: " + time + ChatColor.GREEN + " ticks");
            }
            catch (NumberFormatException e) {
                sender.sendMessage(Main.logo + ChatColor.RED + "Please enter a valid number.");
            }
            return;
        }
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Usage: " + ChatColor.WHITE + ChatColor.ITALIC + "/wt time <ticks>");
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Current Time: " + ChatColor.RESET + Main.getInstance().getConfig().getInt("time"));
	}
}
