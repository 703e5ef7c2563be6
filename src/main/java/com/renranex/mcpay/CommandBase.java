package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A sub-command. The dispatcher calls {@link #execute}, which checks the sender and hands on to
 * {@link #onCommand}.
 */
public abstract class CommandBase {
	protected final AppContext context;
	protected final McPayPlugin plugin;

	public CommandBase(AppContext context) {
		this.context = context;
		this.plugin = context.getEnvironment();
	}

	public void execute(CommandSender sender, Command command, String label, String[] args) {
		if (!acceptsAnySender() && !(sender instanceof Player)) {
			sender.sendMessage(ConsoleMessages.decodeString(""));
			return;
		}
		onCommand(sender, command, label, args);
	}

	public void onCommand(CommandSender sender, Command command, String label, String[] args) {
	}

	// runs while the platform has not authenticated the plug-in
	public boolean isFree() {
		return false;
	}

	// the console may use it too
	public boolean acceptsAnySender() {
		return false;
	}
}
