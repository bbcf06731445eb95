package me.pelnoza.welcometitle;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;
import net.minecraft.server.v1_7_R4.PlayerConnection;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.spigotmc.ProtocolInjector.PacketTabHeader;
import org.spigotmc.ProtocolInjector.PacketTitle;
import org.spigotmc.ProtocolInjector.PacketTitle.Action;

/**
 * Sends titles, the tab header/footer and action-bar messages through the player's connection.
 * Clients below protocol version 47 get none of them.
 */
public class Manager {
	private static final Manager instance = new Manager();

	public static Manager getInstance() {
		return instance;
	}

	/** Sends the times (in ticks) and the subtitle, then the title, which shows both. */
	public static void sendFullTitle(Player player, int fadein, int stay, int fadeout, String title, String subtitle) {
		sendSubtitle(player, fadein, stay, fadeout, subtitle);
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		if (connection.networkManager.getVersion() >= 47) {
			connection.sendPacket(new PacketTitle(Action.TITLE, ChatSerializer.a("{\"text\": \"\"}").a(title)));
		}
	}

	/** Sends the times (in ticks), then the subtitle. */
	public static void sendSubtitle(Player player, int fadein, int stay, int fadeout, String subtitle) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		if (connection.networkManager.getVersion() >= 47) {
			connection.sendPacket(new PacketTitle(Action.TIMES, fadein, stay, fadeout));
			connection.sendPacket(new PacketTitle(Action.SUBTITLE, ChatSerializer.a("{\"text\": \"\"}").a(subtitle)));
		}
	}

	/** Sends the tab-list header and footer, translating their '&' colour codes. */
	public static void sendTabTitle(Player player, String header, String footer) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		if (connection.networkManager.getVersion() >= 47) {
			connection.sendPacket(new PacketTabHeader(
					ChatSerializer.a("{\"text\": \"\"}").a(ChatColor.translateAlternateColorCodes('&', header)),
					ChatSerializer.a("{\"text\": \"\"}").a(ChatColor.translateAlternateColorCodes('&', footer))));
		}
	}

	/** Resends the configured header and footer to the player. */
	public static void sendhead(Player player) {
		sendTabTitle(player, Main.getInstance().getConfig().getString("header"),
				Main.getInstance().getConfig().getString("footer"));
	}

	/** Shows the text in the player's action bar (chat position 2). */
	public void sendActionBar(Player player, String text) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		if (connection.networkManager.getVersion() >= 47) {
			connection.sendPacket(new PacketPlayOutChat(ChatSerializer.a("{\"text\": \"\"}").a(text), 2));
		}
	}
}
