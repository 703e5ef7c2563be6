/*
 * Defers clearing an item frame: create wraps the frame in a Runnable whose run passes it to
 * ProtectionListener.clearItemFrame.
 */
package com.renranex.mcpay;

import org.bukkit.entity.ItemFrame;

public final class ItemFrameTask implements Runnable {

	private final ItemFrame frame;

	public static Runnable create(ItemFrame frame) {
		return new ItemFrameTask(frame);
	}

	@Override
	public void run() {
		ProtectionListener.clearItemFrame(frame);
	}

	private ItemFrameTask(ItemFrame frame) {
		this.frame = frame;
	}
	
}
