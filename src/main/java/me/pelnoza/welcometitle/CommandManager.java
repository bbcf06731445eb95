/*
 * Routes the welcometitle command to its subcommands. With no arguments it prints a help list that
 * includes the plugin version. Otherwise it matches the first argument, ignoring case, against the
 * WTCommand objects registered in the constructor, and passes the remaining arguments to that
 * object's run method. Exceptions from a subcommand are caught and reported to the sender. Every
 * path returns true, so Bukkit never falls back to printing the command's usage text.
 */
package me.pelnoza.welcometitle;

import java.util.ArrayList;
import java.util.Arrays;

import me.pelnoza.commands.Fadein;
import me.pelnoza.commands.Fadeout;
import me.pelnoza.commands.Footer;
import me.pelnoza.commands.Header;
import me.pelnoza.commands.Reload;
import me.pelnoza.commands.Subtitle;
import me.pelnoza.commands.Time;
import me.pelnoza.commands.Title;
import me.pelnoza.commands.Toggle;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class CommandManager implements CommandExecutor {
    /**
     * Lookup walks this list in registration order and stops at the first name match, so a later
     * entry with the same name would never be reached.
     */
    private ArrayList<WTCommand> cmds = new ArrayList<>();
	private Main main;

	/**
	 * The list is filled once per CommandManager; Main creates one instance and sets it as the
	 * executor in onEnable.
	 */
	public CommandManager() {
		cmds.add(new Title());
		cmds.add(new Subtitle());
		cmds.add(new Time());
		cmds.add(new Fadein());
		cmds.add(new Fadeout());
		cmds.add(new Header());
		cmds.add(new Footer());
		cmds.add(new Toggle());
		cmds.add(new Reload());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only the welcometitle command is handled; any other command that reaches this executor
		// goes straight to the final return true.
		if (cmd.getName().equalsIgnoreCase("welcometitle")) {
			if (args.length == 0) {
				// Both branches send the same lines, so players and the console see identical
				// help, and any edit must be made in both places.
				if (sender instanceof Player) {
					PluginDescriptionFile pluginyml = Main.getInstance().getDescription();
					sender.sendMessage(ChatColor.GOLD + "========" + ChatColor.YELLOW + "[Welcome Title Version " + pluginyml.getVersion() + "]"+ ChatColor.GOLD + "========");
					sender.sendMessage(ChatColor.GREEN + "/wt title <msg> - " + ChatColor.YELLOW + "To Change Title");
					sender.sendMessage(ChatColor.GREEN + "/wt subtitle <msg> - " + ChatColor.YELLOW + "To Change Title");
					sender.sendMessage(ChatColor.GREEN + "/wt fadein <ticks> - " + ChatColor.YELLOW + "To Change FadeIn Time");
					sender.sendMessage(ChatColor.GREEN + "/wt fadeout <ticks> - " + ChatColor.YELLOW + "To Change FadeOut Time");
					sender.sendMessage(ChatColor.GREEN + "/wt header <msg> - " + ChatColor.YELLOW + "To Change Header");
					sender.sendMessage(ChatColor.GREEN + "/wt footer <msg> - " + ChatColor.YELLOW + "To Change Footer");
					sender.sendMessage(ChatColor.GREEN + "/wt time <ticks> - " + ChatColor.YELLOW + "To Change Time");
					sender.sendMessage(ChatColor.GREEN + "/wt toggle - " + ChatColor.YELLOW + "To enable/disable welcometitle.");
					sender.sendMessage(ChatColor.GREEN + "/wt reload - " + ChatColor.YELLOW + "To reload welcometitle.");
					sender.sendMessage(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Plugin Made by examplecrafter");
				} else {
					PluginDescriptionFile pluginyml = Main.getInstance().getDescription();
					sender.sendMessage(ChatColor.GOLD + "========" + ChatColor.YELLOW + "[Welcome Title Version " + pluginyml.getVersion() + "]"+ ChatColor.GOLD + "========");
					sender.sendMessage(ChatColor.GREEN + "/wt title <msg> - " + ChatColor.YELLOW + "To Change Title");
					sender.sendMessage(ChatColor.GREEN + "/wt subtitle <msg> - " + ChatColor.YELLOW + "To Change Title");
					sender.sendMessage(ChatColor.GREEN + "/wt fadein <ticks> - " + ChatColor.YELLOW + "To Change FadeIn Time");
					sender.sendMessage(ChatColor.GREEN + "/wt fadeout <ticks> - " + ChatColor.YELLOW + "To Change FadeOut Time");
					sender.sendMessage(ChatColor.GREEN + "/wt header <msg> - " + ChatColor.YELLOW + "To Change Header");
					sender.sendMessage(ChatColor.GREEN + "/wt footer <msg> - " + ChatColor.YELLOW + "To Change Footer");
					sender.sendMessage(ChatColor.GREEN + "/wt time <ticks> - " + ChatColor.YELLOW + "To Change Time");
					sender.sendMessage(ChatColor.GREEN + "/wt toggle - " + ChatColor.YELLOW + "To enable/disable welcometitle.");
					sender.sendMessage(ChatColor.GREEN + "/wt reload - " + ChatColor.YELLOW + "To reload welcometitle.");
					sender.sendMessage(ChatColor.YELLOW + "" + ChatColor.ITALIC + "Plugin Made by examplecrafter");
				}
				return true;
			}

			// Get Arguements
			ArrayList<String> argList = new ArrayList<>(Arrays.asList(args));
			// The subcommand name is dropped so run receives only its own arguments, for example
			// "/wt title Hello &aWorld" arrives as [title, Hello, &aWorld] and run gets [Hello,
			// &aWorld]; args[0] exists here because the empty case returned above.
			argList.remove(0);

			// Search Registered Commands
			for(WTCommand sub: cmds){
				if(sub.getName().equalsIgnoreCase(args[0])){
					try{
						// The first matching subcommand runs, and the loop ends with the return
						// below.
						sub.run(sender, argList.toArray(new String[argList.size()]));
					} catch(Exception e){
						sender.sendMessage("An error has occurred.");
                        e.printStackTrace();
					}
					// True is returned even after a failure, so the usage text is not added to the
					// error message.
					return true;
				}
			}

			// Invalid Command
			sender.sendMessage(Main.logo + ChatColor.RED + "Invalid command!");
			return true;
		}
		return true;
	}
}
