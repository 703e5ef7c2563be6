package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerNoticeTask implements TaskStep {

    public final Player player;

    public final PaymentTask user;
    public final PaymentManager manager;

    public PlayerNoticeTask(PaymentManager manager, PaymentTask user, Player player) {
        this.manager = manager;
		this.user = user;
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
		user.complete();
	}

}
