/*
 * A server plugin that shows configurable on-screen titles to players when they join and sets the
 * tab-list header and footer, with chat commands to send titles by hand and to view or change the
 * settings. onEnable seeds config defaults, attaches a denial message to every command in the
 * bundled plugin.yml, registers the join listener and pushes the header/footer to players already
 * online. onPlayerJoin, initPacket and onCommand all read the same plugin config, so a value
 * changed by a command is used from the next join onward. Packets go straight to each player's
 * connection and are sent only to clients reporting protocol version 47 or newer.
 */
package me.pelnoza.welcometitle;

import java.util.logging.Logger;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.ProtocolInjector.PacketTabHeader;
import org.spigotmc.ProtocolInjector.PacketTitle;
import org.spigotmc.ProtocolInjector.PacketTitle.Action;

/**
 * The plugin instance is also its own event listener, which is why onEnable registers this as both
 * the listener and the owning plugin.
 */
public class WelcomeTitle extends JavaPlugin implements Listener{
  public final Logger logger = Logger.getLogger("Minecraft");
  public static WelcomeTitle plugin;
  /**
   * Evaluated when the instance is constructed, so the Bukkit server must already exist at that
   * point.
   */
  public final PluginManager pm = Bukkit.getServer().getPluginManager();
  /**
   * Prefix for the plugin's chat replies: white brackets around an aqua plugin name, followed by a
   * space.
   */
  private String logo = ChatColor.WHITE+"["+ChatColor.AQUA+"WelcomeTitle"+ChatColor.WHITE+"] ";
  

  
  public void onDisable() {
    PluginDescriptionFile pdffile = this.getDescription();
    this.logger.info(pdffile.getName() + "Version " + pdffile.getVersion() + " Has Been Disabled");
}
 
  @SuppressWarnings("deprecation")
  public void onEnable() {
      // Defaults are added and saved before anything reads the config, so every key used by the
      // join handler and commands is present in the file.
      initConfig();  
      // Reads the plugin.yml packaged in the jar, not the data-folder config, to find the declared
      // command names.
      FileConfiguration config = YamlConfiguration.loadConfiguration(this.getResource("plugin.yml"));
      // Each key under "commands" is passed to getCommand, so any name listed there must be a
      // command this plugin registers.
      for (String cmd : config.getConfigurationSection("commands").getKeys(false)) {
          getCommand(cmd).setPermissionMessage(logo + ChatColor.RED + "You don't have permissions to use that command.");
      }
      pm.registerEvents(this, this);
      PluginDescriptionFile pdffile = this.getDescription();
      this.logger.info("[WelcomeTitle] Version " + pdffile.getVersion() + " Has Been Enabled");
      getConfig().options().copyDefaults(true);
      // Sends the header and footer to players who are already online when the plugin is enabled,
      // since they will not fire a join event.
      initPacket();
      saveConfig();
  }
  
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent e) {
	  // A true "disable" value is read as switched on: titles go to every joining player only when
	  // it is true and "firstjoin" is false. The two branches of this handler can never both run,
	  // because they require opposite values of "firstjoin".
	  if (this.getConfig().getBoolean("disable") && this.getConfig().getBoolean("firstjoin") != true) {
		  String title = this.getConfig().getString("title");
		  String subtitle = this.getConfig().getString("subtitle");
		  String playerName = e.getPlayer().getDisplayName();
		  // The placeholder is replaced before the '&' codes are translated, so '&' codes inside a
		  // display name are translated too. Example: "Welcome &a<playername>" for a player shown
		  // as Steve becomes "Welcome §aSteve".
		  title = ChatColor.translateAlternateColorCodes('&', title.replace("<playername>", playerName));
		  subtitle = ChatColor.translateAlternateColorCodes('&', subtitle.replace("<playername>", playerName));
			  // Only clients with protocol version 47 or newer get the packets
			  if (((CraftPlayer)e.getPlayer()).getHandle().playerConnection.networkManager.getVersion() >= 47) {  
	            	int fadein = this.getConfig().getInt("fadein");
	            	int fadeout = this.getConfig().getInt("fadeout");
	            	int time = this.getConfig().getInt("time");
	                // The TIMES packet is sent before the text so the title that follows uses
	                // these durations; the arguments run fade-in, display time, fade-out, all in
	                // ticks (defaults 10, 10, 10).
	                PacketTitle length = new PacketTitle(Action.TIMES, fadein, time, fadeout);
	                ((CraftPlayer)e.getPlayer()).getHandle().playerConnection.sendPacket(length);
	                // The translated title becomes a chat component, which the TITLE packet then
	                // carries; the subtitle below is built the same way.
	                IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"\"}").a(title);
	                PacketTitle titlePacket = new PacketTitle(Action.TITLE, chatTitle);
	                ((CraftPlayer)e.getPlayer()).getHandle().playerConnection.sendPacket(titlePacket);
	                IChatBaseComponent chatsubTitle = ChatSerializer.a("{\"text\": \"\"}").a(subtitle);
	                PacketTitle subtitlePacket = new PacketTitle(Action.SUBTITLE, chatsubTitle);
	                ((CraftPlayer)e.getPlayer()).getHandle().playerConnection.sendPacket(subtitlePacket);
	                //Tab Here
	                String header = this.getConfig().getString("header");
	                String foot = this.getConfig().getString("footer");
	                // Header and footer have '&' codes translated but get no <playername>
	                // replacement.
	                header = ChatColor.translateAlternateColorCodes('&', header);
		            foot = ChatColor.translateAlternateColorCodes('&', foot);
		            IChatBaseComponent tabTitle = ChatSerializer.a("{\"text\": \"\"}").a(header);
		            IChatBaseComponent tabFoot = ChatSerializer.a("{\"text\": \"\"}").a(foot);
		            PacketTabHeader headerdisplay = new PacketTabHeader(tabTitle, tabFoot);
		            ((CraftPlayer)e.getPlayer()).getHandle().playerConnection.sendPacket(headerdisplay);
	            //Tab end     
			  }	 
	  }
	  // First-join mode runs independently of the "disable" flag and fires only when the server
	  // has no record of the player having played before. It sends the timing, title and subtitle
	  // packets only, not the tab header and footer.
	  if (!(e.getPlayer().hasPlayedBefore())&& getConfig().getBoolean("firstjoin")) {
		  String title = this.getConfig().getString("title");
		  String subtitle = this.getConfig().getString("subtitle");
		  String playerName = e.getPlayer().getDisplayName();
		  // Same placeholder-then-colour order as the every-join branch above.
		  title = ChatColor.translateAlternateColorCodes('&', title.replace("<playername>", playerName));
		  subtitle = ChatColor.translateAlternateColorCodes('&', subtitle.replace("<playername>", playerName));
			  // Only clients with protocol version 47 or newer get the packets
			  if (((CraftPlayer)e.getPlayer()).getHandle().playerConnection.networkManager.getVersion() >= 47) {  
	            	int fadein = this.getConfig().getInt("fadein");
	            	int fadeout = this.getConfig().getInt("fadeout");
	            	int time = this.getConfig().getInt("time");
	                PacketTitle length = new PacketTitle(Action.TIMES, fadein, time, fadeout);
	                ((CraftPlayer)e.getPlayer()).getHandle().playerConnection.sendPacket(length);
	                IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"\"}").a(title);
	                PacketTitle titlePacket = new PacketTitle(Action.TITLE, chatTitle);
	                ((CraftPlayer)e.getPlayer()).getHandle().playerConnection.sendPacket(titlePacket);
	                IChatBaseComponent chatsubTitle = ChatSerializer.a("{\"text\": \"\"}").a(subtitle);
	                PacketTitle subtitlePacket = new PacketTitle(Action.SUBTITLE, chatsubTitle);
	                ((CraftPlayer)e.getPlayer()).getHandle().playerConnection.sendPacket(subtitlePacket);
			  }
	  }
  }
  
  /**
   * addDefault registers fallback values; copyDefaults followed by saveConfig writes any missing
   * keys to the config file without overwriting values already set.
   */
  private void initConfig() {
	  getConfig().addDefault("title", "Welcome");
      getConfig().addDefault("subtitle", "<playername> to my server.");
      getConfig().addDefault("disable", true);
      getConfig().addDefault("fadein", 10);
      getConfig().addDefault("fadeout", 10);
      getConfig().addDefault("time", 10);
      getConfig().addDefault("header", "&4My Server");
      getConfig().addDefault("footer", "&5mc.serverip.net");
      getConfig().addDefault("firstjoin", false);
      getConfig().options().copyDefaults(true);
      this.saveConfig();
  }
  /**
   * Pushes the current header and footer to every online player; called at enable, on /wtreset,
   * after /wtset header or footer, and after /wtreload so changes appear without a rejoin.
   */
  private void initPacket() {
	  for (Player targetPlayer : Bukkit.getOnlinePlayers()) {
		  // Players below protocol version 47 are skipped silently, and the loop continues with
		  // the rest.
		  if (((CraftPlayer)targetPlayer.getPlayer()).getHandle().playerConnection.networkManager.getVersion() >= 47) { 
			// The config is read again for each player, so the values sent are always the ones
			// current at the moment of the call.
			String	header = this.getConfig().getString("header");
            String foot = this.getConfig().getString("footer");
            header = ChatColor.translateAlternateColorCodes('&', header);
            foot = ChatColor.translateAlternateColorCodes('&', foot);
            IChatBaseComponent tabTitle = ChatSerializer.a("{\"text\": \"\"}").a(header);
            IChatBaseComponent tabFoot = ChatSerializer.a("{\"text\": \"\"}").a(foot);
            PacketTabHeader headerdisplay = new PacketTabHeader(tabTitle, tabFoot);
            ((CraftPlayer)targetPlayer.getPlayer()).getHandle().playerConnection.sendPacket(headerdisplay);
		  }	
	  }
  }
  
  /**
   * Most branches match on the label as typed, while welcometitle and wtreset match on the
   * registered command name. Every path ends by returning true, so Bukkit never prints the
   * plugin.yml usage text.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	  
	    if (commandLabel.equals("wtsend")) {
	    	if (sender.hasPermission("welcometitle.send")) {
	    		// Three arguments are needed: player, title, subtitle. Each of the title and
	    		// subtitle is a single word, and any arguments beyond the third are ignored.
	    		// "/wtsend Steve Hi" has length 2 and gets the usage hint.
	    		if (args.length <= 2) {
	                sender.sendMessage(logo + ChatColor.GOLD + "Format: /wtsend [playername] <title> <subtitle>");
	                return true;
	            } else {
	                // A null result means no online player matched the given name.
	                Player targetplayer = Bukkit.getPlayer(args[0]);
	                if (targetplayer == null) {
	                	sender.sendMessage(logo + ChatColor.RED + "Player not online!");
	                    return true;
	                }	              
	                // No TIMES packet is sent here, so this title carries no durations of its own.
	                // For older clients nothing is sent and no reply is given.
	                if (((CraftPlayer)targetplayer.getPlayer()).getHandle().playerConnection.networkManager.getVersion() >= 47) {  
	            	
	                    IChatBaseComponent chatTitle = ChatSerializer.a("{\"text\": \"\"}").a(ChatColor.translateAlternateColorCodes('&', args[1]));
	                    PacketTitle titlePacket = new PacketTitle(Action.TITLE, chatTitle);
	                    ((CraftPlayer)targetplayer.getPlayer()).getHandle().playerConnection.sendPacket(titlePacket);
	                    IChatBaseComponent chatsubTitle = ChatSerializer.a("{\"text\": \"\"}").a(ChatColor.translateAlternateColorCodes('&', args[2]));
	                    PacketTitle subtitlePacket = new PacketTitle(Action.SUBTITLE, chatsubTitle);
	                    ((CraftPlayer)targetplayer.getPlayer()).getHandle().playerConnection.sendPacket(subtitlePacket);
	                    // The confirmation is sent only after both packets have gone out.
	                    sender.sendMessage(logo + ChatColor.GREEN + "Successfully sent the message to " + ChatColor.GREEN + targetplayer.getDisplayName());
	                }
	            }
	    	}
	    	// A sender without welcometitle.send also reaches this return and receives no reply.
	    	return true;
	    }
	    // Runs only with no arguments; stored text is shown with its '&' codes translated, exactly
	    // as players will see it.
	    if (commandLabel.equals("wtsettings") && (args.length == 0)) {
	        if (sender.hasPermission("welcometitle.settings")) {
	            String title = this.getConfig().getString("title");
	            String subtitle = this.getConfig().getString("subtitle");
	            int time = this.getConfig().getInt("time");
	            int fadein = this.getConfig().getInt("fadein");
	            int fadeout = this.getConfig().getInt("fadeout");
	            String header = this.getConfig().getString("header");
	            String footer = this.getConfig().getString("footer");
	            sender.sendMessage(ChatColor.GREEN + "Current settings for WelcomeTitle");
	            sender.sendMessage(ChatColor.RED + "Title: " + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', title));
	            sender.sendMessage(ChatColor.RED + "SubTitle: " + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', subtitle));
	            sender.sendMessage(ChatColor.RED + "Time: " + ChatColor.WHITE + time);
	            sender.sendMessage(ChatColor.RED + "FadeIn: " + ChatColor.WHITE + fadein);
	            sender.sendMessage(ChatColor.RED + "FadeOut: " + ChatColor.WHITE + fadeout);
	            sender.sendMessage(ChatColor.RED + "Header: " + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', header));
	            sender.sendMessage(ChatColor.RED + "Footer: " + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', footer));
	        }
	    }
	    if (commandLabel.equals("wtversion")) {
	            PluginDescriptionFile pluginyml = this.getDescription();
	            sender.sendMessage(ChatColor.RED + "WelcomeTitle by Alex Example & Sam Sample");
	            sender.sendMessage(ChatColor.AQUA + "This server is running WelcomeTitle Version " + ChatColor.GOLD + pluginyml.getVersion());
	            sender.sendMessage(ChatColor.AQUA + "http://www.spigotmc.org/resources/welcometitle.1063/");
	            return true;
	    }
	    // The help text is printed without any permission check.
	    if (cmd.getName().equals("welcometitle")) {       
	        PluginDescriptionFile pluginfile = this.getDescription();    
	        sender.sendMessage(ChatColor.GOLD + "========" + ChatColor.YELLOW + "Welcome Title Version " + ChatColor.YELLOW + pluginfile.getVersion() + ChatColor.GOLD + "========");
	        sender.sendMessage(ChatColor.GREEN + "/wtset title/subtitle/fadein/header/footer/fadeout/time <message/time> - " + ChatColor.YELLOW + "Set the Welcome Text[<playername> For playername].");
	        sender.sendMessage(ChatColor.GREEN + "/wtenable - " + ChatColor.YELLOW + "To enable welcometitle.");
	        sender.sendMessage(ChatColor.GREEN + "/wtdisable - " + ChatColor.YELLOW + "To disable welcometitle.");
	        sender.sendMessage(ChatColor.GREEN + "/wtreload - " + ChatColor.YELLOW + "To reload welcometitle.");
	        sender.sendMessage(ChatColor.GREEN + "/wtversion - " + ChatColor.YELLOW + "Version of welcometitle.");
	        sender.sendMessage(ChatColor.GREEN + "/wtsettings - " + ChatColor.YELLOW + "Shows Current settings.");
	        return true;
	    }       
	    // There is no return here, so control continues through the later label checks before
	    // reaching the final return.
	    if (cmd.getName().equals("wtreset")) {
	    	initPacket();
	    	sender.sendMessage(logo + ChatColor.GREEN + "Everyone's header/footer has been reseted.");
	    }
	    // An empty /wtset gets the hint even without permission, because the length check comes
	    // before the permission check.
	    if (commandLabel.equals("wtset")) { 
	        if (args.length == 0) {
	            sender.sendMessage(logo + ChatColor.RED + "Please specify title/subtitle. Format: /wtset footer/header/title/subtitle/fadein/fadeout <msg>");
	            return true;
	        }
	        if (sender.hasPermission("welcometitle.set")) {
	            if (args[0].equals("title")) {
	                if (args.length > 1) {
	                    // Joins all words after the keyword, each followed by a space, so "/wtset
	                    // title Hello &bWorld" stores "Hello &bWorld " with a trailing space. The
	                    // raw '&' codes are kept in the config and translated only when the text
	                    // is used.
	                    StringBuilder sentence = new StringBuilder();
	                    for (int i = 1; i < args.length; i++) {
	                        sentence.append(args[i]);
	                        sentence.append(" ");
	                    }
	                    // saveConfig writes the change to disk immediately, so it survives a
	                    // restart without /wtreload.
	                    this.getConfig().set("title", sentence.toString());
	                    this.saveConfig();
	                    // Only the reply is colour-translated; the config keeps the raw text.
	                    sender.sendMessage(logo + (ChatColor.translateAlternateColorCodes('&', ChatColor.GREEN + "Title set to: " + ChatColor.WHITE + sentence.toString())));
	                    return true;
	                }
	                sender.sendMessage(logo + ChatColor.RED + "Please enter a Message.");
	                return true;
	            }
	            // This is a new if rather than an else-if, but "title" has already returned above,
	            // so only one keyword branch runs.
	            if (args[0].equals("header")) {
	            	if (sender.hasPermission("welcometitle.set")) {
		                if (args.length > 1) {
		                    StringBuilder sentence = new StringBuilder();
		                    for (int i = 1; i < args.length; i++) {
		                        sentence.append(args[i]);
		                        sentence.append(" ");
		                    }
		                    this.getConfig().set("header", sentence.toString());
		                    this.saveConfig();
		                    sender.sendMessage(logo + (ChatColor.translateAlternateColorCodes('&', ChatColor.GREEN+"Header Set to "+ sentence.toString())));
		                    // The new header is pushed to everyone online at once; title and
		                    // subtitle changes take effect only at the next join.
		                    initPacket();
		                    return true;
		                }
		                sender.sendMessage(logo + ChatColor.RED + "Please enter the Header.");	                
	            	}
	            } else if (args[0].equals("footer")) {
	            	if (sender.hasPermission("welcometitle.set")) {
		                if (args.length > 1) {
		                    StringBuilder sentence = new StringBuilder();
		                    for (int i = 1; i < args.length; i++) {
		                        sentence.append(args[i]);
		                        sentence.append(" ");
		                    }
		                    this.getConfig().set("footer", sentence.toString());
		                    this.saveConfig();
		                    sender.sendMessage(logo + (ChatColor.translateAlternateColorCodes('&', ChatColor.GREEN+"Footer Set to "+ sentence.toString())));
		                    initPacket();
		                    return true;
		                }
		                sender.sendMessage(logo + ChatColor.RED + "Please enter the Footer.");	                
	            	}
	            } else if (args[0].equals("subtitle")) {
	            	if (sender.hasPermission("welcometitle.set")) {
		                if (args.length > 1) {
		                    StringBuilder sentence = new StringBuilder();
		                    for (int i = 1; i < args.length; i++) {
		                        sentence.append(args[i]);
		                        sentence.append(" ");
		                    }
		                    this.getConfig().set("subtitle", sentence.toString());
		                    this.saveConfig();
		                    sender.sendMessage(logo + ChatColor.translateAlternateColorCodes('&', (ChatColor.GREEN + "Subtitle set to: "+ChatColor.WHITE+ sentence.toString())));
		                    return true;
		                }
		                sender.sendMessage(logo + ChatColor.RED + "Please enter a Message.");		            	
	            	}
	            } else if (args[0].equals("fadein")) {
	                if (args.length > 1) {
	                    try {
	                        // parseInt throws on non-numeric input such as "ten", and the catch
	                        // below turns that into an error reply without changing the stored
	                        // value.
	                        int fadein = Integer.parseInt(args[1]);
	                        this.getConfig().set("fadein", fadein);
	                        this.saveConfig();
	                        sender.sendMessage(logo + ChatColor.GREEN + "FadeIn Time set to: " +fadein +ChatColor.GREEN +" ticks");
	                        return true;
	                    } catch (Exception e) {
	                        sender.sendMessage(logo+ChatColor.RED + "Please enter a valid number.");
	                        return true;
	                    }
	                }
	                sender.sendMessage(logo + ChatColor.RED + "Please specify the time.");
	            } else if (args[0].equals("fadeout")) {
	                if (args.length > 1) {
	                    try {
	                        int fadeout = Integer.parseInt(args[1]);
	                        this.getConfig().set("fadeout", fadeout);
	                        this.saveConfig();
	                        sender.sendMessage(logo + ChatColor.GREEN + "FadeOut Time set to: " +fadeout +ChatColor.GREEN +" ticks");
	                        return true;
	                    } catch (Exception e) {
	                        sender.sendMessage(logo+ChatColor.RED + "Please enter a valid number.");
	                        return true;
	                    }
	                }
	                sender.sendMessage(logo + ChatColor.RED + "Please specify the time.");
	            } else if (args[0].equals("time")) {
	                if (args.length > 1) {
	                    try {
	                        // The number is stored as given, in ticks, and becomes the
	                        // display-time argument of the TIMES packet at join.
	                        int time = Integer.parseInt(args[1]);
	                        this.getConfig().set("time", time);
	                        this.saveConfig();
	                        sender.sendMessage(logo + ChatColor.GREEN + "Time set to: " +time +ChatColor.GREEN +" ticks");
	                        return true;
	                    } catch (Exception e) {
	                        sender.sendMessage(logo+ChatColor.RED + "Please enter a valid number.");
	                        return true;
	                    }
	                }
	                // An unknown keyword after /wtset matches none of these branches and falls
	                // through to the return with no reply.
	                sender.sendMessage(logo + ChatColor.RED + "Please specify the time.");
	            }	           
	        }
	        return true;
	    }
	    if (commandLabel.equals("wtreload")) {
	        if (sender.hasPermission("welcometitle.reload")) {
	            // Re-reads config.yml from disk, discarding any in-memory values, so edits made to
	            // the file by hand take effect.
	            reloadConfig();
	            sender.sendMessage(logo + ChatColor.GREEN + "Successfully reloaded config.");
	            // Re-sending the header and footer makes a reloaded header or footer visible to
	            // everyone online immediately.
	            initPacket();
	        }
	        return true;
	    }   
	    if (commandLabel.equals("wtdisable")) {    
	        if (sender.hasPermission("welcometitle.disable")) {
	        	// Turning the plugin off stores false in "disable", which stops the every-join
	        	// titles but not first-join titles.
	        	if (this.getConfig().getBoolean("disable")) {
	        		this.getConfig().set("disable", false);
	                this.saveConfig();
	                sender.sendMessage(logo + ChatColor.RED + "Disabled welcometitle");
	                return true;
	        	}
	            else {
	            	sender.sendMessage(logo + ChatColor.RED + "WelcomeTitle already disabled.");
	            }	     	
	        }	
	    }
	    if (commandLabel.equals("wtenable")) {
	        if (sender.hasPermission("welcometitle.enable")) {
	            // Turning it on stores true, the value the join handler requires; if it is already
	            // true, only the "already enabled" reply is sent.
	            if (this.getConfig().getBoolean("disable") != true) {
	                this.getConfig().set("disable", true);
	                this.saveConfig();
	                sender.sendMessage(logo + ChatColor.GREEN + "Sucessfully Enabled WelcomeTitle.");
	                return true;
	            }
	            else {
	            	sender.sendMessage(logo + ChatColor.GREEN + "WelcomeTitle already enabled.");
	            }      
	        }   
	    }
		// Unmatched labels, and branches that do not return on their own, all end here with true.
		return true;
	  	    
  }

}
