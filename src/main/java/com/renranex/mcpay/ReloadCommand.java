/*
 * A non-op gets a message and nothing is reloaded. An op triggers the lifecycle manager's reload,
 * then the commodity list's, then gets a second message.
 */
package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Reloads the settings and the commodity list (OP only).
 */
public final class ReloadCommand extends CommandBase {

	public ReloadCommand(AppContext context) {
		super(context);
	}

	@Override
	public void onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.isOp()) {
			sender.sendMessage(CommandText.decodeString(""));
			return;
		}
		this.plugin.getLifecycleManager().reloadAll();
		CommodityRegistry.reload();
		sender.sendMessage(CommandText.decodeString(""));
	}

	@Override
	public boolean acceptsAnySender() {
		// Any kind of sender may run the command; the op check in onCommand is what limits it.
		return true;
	}
}
