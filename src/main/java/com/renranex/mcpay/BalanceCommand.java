package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Tells a player how much they have paid and how many trades they made.
 */
public final class BalanceCommand extends CommandBase {

	public BalanceCommand(AppContext context) {
		super(context);
	}

	@Override
	public void onCommand(CommandSender sender, Command command, String label, String[] args) {
		PayLookup lookup = this.context.getWorker().payLookup(sender.getName(), null);
		if (lookup == null) {
			sender.sendMessage(CommandText.decodeString(""));
			return;
		}
		sender.sendMessage(CommandText.decodeString("") + lookup.getMoney());
		sender.sendMessage(CommandText.decodeString("") + lookup.getAmount());
	}
}
