package me.pelnoza.welcometitle;

import org.bukkit.command.CommandSender;

/**
 * A /welcometitle sub-command. CommandManager matches its name against the first argument and
 * runs it with the remaining arguments.
 */
public abstract class WTCommand {
	private final String name;
	private final String description;
	private final String usage;

	public WTCommand(String name, String description, String usage) {
		this.name = name;
		this.description = description;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public abstract void run(CommandSender sender, String[] args);
}
