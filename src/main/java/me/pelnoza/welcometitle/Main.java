/*
 * Plugin entry point. onEnable stores the static instance that the other classes read through
 * getInstance, and writes the default config. It sets a permission message for each command listed
 * in the bundled plugin.yml, attaches CommandManager to welcometitle, and registers WTListener.
 * EnableAM runs a repeating sync task that picks a random line from the messages list and sends it
 * to every online player's action bar through initPacket. onReload pushes the tab header and
 * footer again and restarts that task.
 */
package me.pelnoza.welcometitle;

import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {

	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Assigned in onEnable; getInstance returns null before that point.
	 */
	public static Main instance;
	public final PluginManager pm = Bukkit.getServer().getPluginManager();
	/**
	 * Chat prefix prepended to plugin messages, such as the permission and invalid-command
	 * replies.
	 */
	public static String logo = ChatColor.WHITE + "[" + ChatColor.AQUA + "WelcomeTitle" + ChatColor.WHITE + "] ";

	/**
	 * Read once, when the plugin object is constructed; nothing here reassigns it, so later config
	 * changes do not alter the lines the task picks from.
	 */
	List<String> msg = getConfig().getStringList("messages");

	/** Id of the action-bar task started last, or -1 before the first. */
	private int amTask = -1;

	@Override
	public void onDisable() {
		PluginDescriptionFile pdffile = this.getDescription();
		this.logger.info(pdffile.getName() + "Version " + pdffile.getVersion()
				+ " Has Been Disabled");
	}

	public static Main getInstance() {
		return instance;
	}

	public void EnableAM() {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		// The earlier task stops first, so at most one runs, and none once automessage is off.
		scheduler.cancelTask(amTask);
		if (getConfig().getBoolean("actionbar-automessage")) {
			// The first message is sent with no delay (0L), then repeats every Message-Interval
			// ticks; the returned id is kept so the next call can cancel this task.
			amTask = scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					// The index ranges over 0 to msg.size()-1, so each configured line can be
					// chosen.
					Random rnd = new Random();
					initPacket(ChatColor.translateAlternateColorCodes('&',
							msg.get(rnd.nextInt(msg.size()))));

				}
			}, 0L, getConfig().getLong("Message-Interval"));

		}
	}

	@Override
	public void onEnable() {
		EnableAM();
		instance = this;
		initConfig();
		// plugin.yml is read from the jar to list the declared commands; getKeys(false) returns
		// only the top-level command names, not their nested options.
		FileConfiguration config = YamlConfiguration
				.loadConfiguration(this.getResource("plugin.yml"));
		for (String cmd : config.getConfigurationSection("commands").getKeys(
				false)) {
			getCommand(cmd)
					.setPermissionMessage(
							logo + ChatColor.RED
									+ "You don't have permissions to use that command.");
		}
		CommandManager cm = new CommandManager();
		this.getCommand("welcometitle").setExecutor(cm);
		pm.registerEvents(new WTListener(), this);
		PluginDescriptionFile pdffile = this.getDescription();
		this.logger.info("[WelcomeTitle]" + " Version "
				+ pdffile.getVersion() + " Has Been Enabled");
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	/**
	 * EnableAM is called once per online player, but each call cancels the previous task, so only
	 * one remains; with nobody online, the task is not restarted.
	 */
	public void onReload() {
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			// When the flag is off, empty strings are sent so that any header and footer already
			// shown are cleared.
			if (getInstance().getConfig().getBoolean("enable-header/footer")) {
				String head = getInstance().getConfig().getString("header");
				String foot = getInstance().getConfig().getString("footer");
				Manager.getInstance().sendTabTitle(player, head, foot);
			} else {
				Manager.getInstance().sendTabTitle(player, "", "");
			}
			EnableAM();
		}
	}

	public void initPacket(String message) {
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			Manager.getInstance().sendActionBar(player, message);
		}
	}

	/**
	 * copyDefaults merges missing keys from the bundled defaults into the loaded config, and
	 * saveConfig then writes the merged result to disk.
	 */
	private void initConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
