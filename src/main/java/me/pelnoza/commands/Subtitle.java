/*
 * Stores a new subtitle. For a sender with welcometitle.set, every argument is joined into one
 * string, saved under "subtitle" and echoed back with its & colour codes turned into colours. With
 * no arguments the sender sees usage and the stored subtitle.
 */
package me.pelnoza.commands;

import me.pelnoza.welcometitle.Main;
import me.pelnoza.welcometitle.WTCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Subtitle extends WTCommand{
	public Subtitle() {
		super("Subtitle","Set's Subtitle", "/wt subtitle <Message>");
	}
	@Override
	public void run(final CommandSender sender, final String[] args) {
        if (!sender.hasPermission("welcometitle.set")) {
            sender.sendMessage(Main.logo + ChatColor.DARK_RED + "You dont have Permissions to use this command.");
            return;
        }
        if (args.length >= 1) {
            // Each argument gets one trailing space, so ["&eHave","fun"] becomes "&eHave fun ".
            // Because the whole echoed message passes through translateAlternateColorCodes, an &
            // code in the user's text also changes colour in the reply.
            final StringBuilder sentence = new StringBuilder();
            for (int i = 0; i < args.length; ++i) {
                sentence.append(args[i]);
                sentence.append(" ");
            }
            // Unlike header and footer, this sends nothing to players.
            Main.getInstance().getConfig().set("subtitle", sentence.toString());
            Main.getInstance().saveConfig();
            sender.sendMessage(Main.logo + ChatColor.translateAlternateColorCodes('&', ChatColor.GREEN + "Subtitle set to: " + ChatColor.WHITE + sentence.toString()));
            return;
        }
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Usage: " + ChatColor.WHITE + ChatColor.ITALIC + "/wt subtitle <Message>");
        sender.sendMessage(Main.logo + ChatColor.DARK_RED + "Current Subtitle: " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("subtitle")));
	}
}
