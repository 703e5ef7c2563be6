/*
 * A Runnable that captures one sub-command call so it can be scheduled, then passes it to
 * CommandDispatcher.runCommand when run. The arguments array is kept as given.
 */
package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public final class CommandTask implements Runnable {

	private final CommandBase commandBase;

	private final CommandSender sender;

	private final Command command;

	private final String label;

	private final String[] args;

	public static Runnable create(CommandBase commandBase, CommandSender sender, Command cmd, String label, String[] args) {
		return new CommandTask(commandBase, sender, cmd, label, args);
	}

	private CommandTask(CommandBase commandBase, CommandSender sender, Command cmd, String label, String[] args) {
		this.commandBase = commandBase;
		this.sender = sender;
		this.command = cmd;
		this.label = label;
		this.args = args;
	}

	@Override
	public void run() {
		CommandDispatcher.runCommand(commandBase, sender, command, label, args);
	}
}
