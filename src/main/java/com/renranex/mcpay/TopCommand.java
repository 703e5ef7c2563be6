/*
 * For operators, lists each visible commodity with its sold amount and money, taken from the
 * worker's payLookup.
 */
package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Tells, for each commodity on sale, how much it has sold (OP only).
 */
public final class TopCommand extends CommandBase {

	public TopCommand(AppContext context) {
		super(context);
	}

	@Override
	public void onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.isOp()) {
			sender.sendMessage(CommandText.decodeString(""));
			return;
		}
		// The cast is needed because each element is read as Object.
		for (Object each : CommodityRegistry.getVisible()) {
			CommodityInfo info = (CommodityInfo) each;
			PayLookup lookup = this.context.getWorker().payLookup(null, info.getId());
			if (lookup == null) {
				// A null lookup ends the whole listing with one message, after lines for earlier
				// commodities have already been sent.
				sender.sendMessage(CommandText.decodeString(""));
				return;
			}
			sender.sendMessage(info.getName() + CommandText.decodeString("") + lookup.getAmount() + CommandText.decodeString("") + lookup.getMoney());
		}
	}

	@Override
	public boolean acceptsAnySender() {
		return true;
	}
}
