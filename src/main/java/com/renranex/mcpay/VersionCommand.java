/*
 * Sends the sender a message ending with PluginConfig.version; acceptsAnySender returns true, so
 * senders that are not players can run it.
 */
package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Tells the plug-in's version.
 */
public final class VersionCommand extends CommandBase {

	public VersionCommand(AppContext context) {
		super(context);
	}

	@Override
	public void onCommand(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(CommandText.decodeString("") + PluginConfig.version);
	}

	@Override
	public boolean acceptsAnySender() {
		return true;
	}
}
