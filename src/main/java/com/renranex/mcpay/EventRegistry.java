package com.renranex.mcpay;

/**
 * Announces that the commodity list changed: the shop reads the list each time it opens, so the
 * change is only logged.
 */
public final class EventRegistry {

	public void fire() {
		LogUtil.enqueueDebug(CommandText.decodeString("") + CommodityRegistry.getVisible().size());
	}
}
