package com.renranex.mcpay;

import org.bukkit.entity.ItemFrame;

public final class ItemFrameTask implements Runnable {

	private final ItemFrame __if;

	public static Runnable create(ItemFrame frame) {
		return new ItemFrameTask(frame);
	}

	@Override
	public void run() {
		ProtectionListener.clearItemFrame(__if);
	}

	private ItemFrameTask(ItemFrame frame) {
		__if = frame;
	}
	
}
