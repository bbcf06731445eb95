/*
 * On each player join, unless the disable flag is set, it builds the title and subtitle from
 * config text. It fills the <playername> and <amt> placeholders, translates &-prefixed color
 * codes, then sends the title, the subtitle and the tab header and footer through Manager. Fade
 * and stay times are read from config as ints.
 */
package me.pelnoza.welcometitle;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class WTListener implements Listener {
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (!Main.getInstance().getConfig().getBoolean("disable")) {
			// The online-player count is taken at the moment of the join event and fills <amt> in
			// both lines.
			int amt = Bukkit.getOnlinePlayers().size();
			// Placeholders are replaced before color translation; for example "&aWelcome
			// <playername>" for a player named Steve becomes a green "Welcome Steve".
			String title = ChatColor.translateAlternateColorCodes('&',
					Main.getInstance().getConfig().getString("title")
							.replace("<playername>", e.getPlayer().getName())
							.replace("<amt>", Integer.toString(amt)));
			String subtitle = ChatColor.translateAlternateColorCodes(
					'&',
					Main.getInstance()
							.getConfig()
							.getString("subtitle")
							.replace("<playername>", e.getPlayer().getName())
							.replace("<amt>", String.valueOf(amt)));
			int stay = Main.getInstance().getConfig().getInt("time");
			int fadein = Main.getInstance().getConfig().getInt("fadein");
			int fadeout = Main.getInstance().getConfig().getInt("fadeout");
			Player player = e.getPlayer();
			// The header and footer are passed on exactly as stored, without placeholder
			// replacement or color translation here.
			String header = Main.getInstance().getConfig().getString("header");
			String footer = Main.getInstance().getConfig().getString("footer");
			Manager.sendFullTitle(player, fadein, stay, fadeout, title,
					subtitle);
			Manager.sendSubtitle(player, fadein, stay, fadeout, subtitle);
			Manager.sendTabTitle(player, header, footer);
			
		}
	}
}
