/*
 * Reloads the plugin config from disk for "/wt reload" with no further arguments. If any argument
 * is given, the method returns without a message.
 */
package me.pelnoza.commands;

import me.pelnoza.welcometitle.Main;
import me.pelnoza.welcometitle.WTCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Reload extends WTCommand{
	public Reload() {
		super("Reload", "Reloads Config", "/wt reload");
	}
	@Override
	public void run(final CommandSender sender, final String[] args) {
        if (args.length < 1) {
            // A non-player sender, such as the console, needs no permission and only triggers
            // reloadConfig. A player also needs welcometitle.reload and, after the reload,
            // additionally triggers Main.onReload.
            if (!(sender instanceof Player)) {
                Main.getInstance().reloadConfig();
                sender.sendMessage(Main.logo + ChatColor.GREEN + "Successfully reloaded config.");
                return;
            }
            if (sender.hasPermission("welcometitle.reload")) {
                Main.getInstance().reloadConfig();
                sender.sendMessage(Main.logo + ChatColor.GREEN + "Successfully reloaded config.");
                Main.getInstance().onReload();
            }
            else {
                sender.sendMessage(Main.logo + ChatColor.DARK_RED + "You dont have Permissions to use this command.");
            }
            return;
        }
	}

}
