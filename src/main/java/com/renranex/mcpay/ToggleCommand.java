/*
 * For operators, flips the worker's ready flag and reports the new value; other senders get a
 * message and nothing changes.
 */
package com.renranex.mcpay;

import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Pauses or resumes the order manager's polling and delivery threads (OP only).
 */
public final class ToggleCommand extends CommandBase {

	public ToggleCommand(AppContext context) {
		super(context);
	}

	@Override
	public void onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.isOp()) {
			sender.sendMessage(CommandText.decodeString(""));
			return;
		}
		// The flag is the manager's own AtomicBoolean, so flipping it takes effect there directly,
		// without a setter.
		AtomicBoolean ready = PaymentManager.isReadyFlag(this.context.getWorker());
		ready.set(!ready.get());
		sender.sendMessage(CommandText.decodeString("") + ready.get());
	}

	@Override
	public boolean acceptsAnySender() {
		return true;
	}
}
