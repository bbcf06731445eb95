/*
 * Replaces the footer text. A sender with welcometitle.set gives any number of words, which are
 * joined, stored under "footer" and saved, and Manager.sendhead is then called for each online
 * player. Without arguments the sender sees usage and the current footer, with & colour codes
 * turned into real colours.
 */
package me.pelnoza.commands;

import java.util.Iterator;

import me.pelnoza.welcometitle.Main;
import me.pelnoza.welcometitle.Manager;
import me.pelnoza.welcometitle.WTCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Footer extends WTCommand{
	public Footer() {
		super("Footer", "Sets Footer", "/wt footer <msg>");
	}

	@Override
	public void run(final CommandSender sender, final String[] args) {
        if (!sender.hasPermission("welcometitle.set")) {
            sender.sendMessage(Main.logo + ChatColor.DARK_RED + "You dont have Permissions to use this command.");
            return;
        }
        if (args.length >= 1) {
            // Each word is followed by one space, so ["&aWelcome","home"] becomes "&aWelcome home
            // " with a trailing space. The raw & codes are what gets saved; only the echoed
            // message is translated.
            final StringBuilder sentence = new StringBuilder();
            for (int i = 0; i < args.length; ++i) {
                sentence.append(args[i]);
                sentence.append(" ");
            }
            final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
            Main.getInstance().getConfig().set("footer", sentence.toString());
            Main.getInstance().saveConfig();
            sender.sendMessage(Main.logo + ChatColor.translateAlternateColorCodes('&', ChatColor.GREEN + "Footer Set to " + sentence.toString()));
            // Every online player is sent the update.
            while (iterator.hasNext()) {
                final Player p = iterator.next();
                Manager.sendhead(p);
            }
            return;
        }
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Usage: " + ChatColor.WHITE + ChatColor.ITALIC + "/wt footer <msg>");
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Current Footer: " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("footer")));
		
	}

}
