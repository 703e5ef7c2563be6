/*
 * A task step for one player. execute cancels the manager's task for that player, then schedules a
 * notice from NoticeTasks on the Bukkit scheduler, using the app context's environment as owner.
 * cancel instead completes the payment task.
 */
package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerNoticeTask implements TaskStep {

    public final Player player;

    public final PaymentTask task;
    public final PaymentManager manager;

    public PlayerNoticeTask(PaymentManager manager, PaymentTask task, Player player) {
        this.manager = manager;
		this.task = task;
		this.player = player;
    }

	@Override
	public void execute() {
		manager.cancelTask(player);
		Bukkit.getScheduler().runTask(PaymentManager.getAppContext(manager).getEnvironment(),
			NoticeTasks.createNotice(player));
	}

	public static void sendNotice(Player player) {
		player.sendMessage(MessageKeys.decryptString(""));
	}

	@Override
	public void cancel() {
		task.complete();
	}

}
