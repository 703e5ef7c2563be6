/*
 * Command that sends the sender one line for each visible commodity in CommodityRegistry. Each
 * line holds the id, name and price joined by decoded separators. Any sender type may run it.
 */
package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Lists the commodities on sale: id, name and price.
 */
public final class ListCommand extends CommandBase {

	public ListCommand(AppContext context) {
		super(context);
	}

	@Override
	public void onCommand(CommandSender sender, Command command, String label, String[] args) {
		for (Object each : CommodityRegistry.getVisible()) {
			// The cast needs the registry's visible list to hold only CommodityInfo objects.
			CommodityInfo info = (CommodityInfo) each;
			sender.sendMessage(info.getId() + CommandText.decodeString("") + info.getName() + CommandText.decodeString("") + info.getPrice());
		}
	}

	@Override
	public boolean acceptsAnySender() {
		return true;
	}
}
