/*
 * Handles the fadein subcommand: a sender holding welcometitle.set passes a whole number of ticks,
 * which is written to the "fadein" config key and saved to disk at once. With no argument the
 * sender instead gets the usage line and the value stored now.
 */
package me.pelnoza.commands;

import me.pelnoza.welcometitle.Main;
import me.pelnoza.welcometitle.WTCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Fadein extends WTCommand{
	public Fadein() {
		super("FadeIn", "Sets FadeIn Time", "/wt fadein <ticks>");
	}

	@Override
	public void run(final CommandSender sender, final String[] args) {
        if (!sender.hasPermission("welcometitle.set")) {
            sender.sendMessage(Main.logo + ChatColor.DARK_RED + "You dont have Permissions to use this command.");
            return;
        }
        if (args.length >= 1) {
            try {
                // Only args[0] is read, and extra words are ignored. Text that is not an int, such
                // as "2s" or "3000000000", lands in the catch, while "-5" parses and is stored as
                // given.
                final int fadein = Integer.parseInt(args[0]);
                Main.getInstance().getConfig().set("fadein", fadein);
                Main.getInstance().saveConfig();
                sender.sendMessage(Main.logo + ChatColor.GREEN + "FadeIn Time set to: " + fadein + ChatColor.GREEN + " ticks");
            }
            catch (Exception e) {
                sender.sendMessage(Main.logo + ChatColor.RED + "Please enter a valid number.");
            }
            return;
        }
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Usage: " + ChatColor.WHITE + ChatColor.ITALIC + "/wt fadein <ticks>");
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Current FadeIn: " + ChatColor.RESET + Main.getInstance().getConfig().getInt("fadein"));
	}

}
