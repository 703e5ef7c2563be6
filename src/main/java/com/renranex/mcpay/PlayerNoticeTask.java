package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerNoticeTask implements TaskStep {

    public final Player player;

    public final PaymentSession user;
    public final PaymentManager manager;

    public PlayerNoticeTask(PaymentManager manager, PaymentSession user, Player player) {
        this.manager = manager;
		this.user = user;
		this.player = player;
    }

	@Override
	public void execute() {
		manager.notifyPlayer(player);
		Bukkit.getScheduler().runTask(PaymentManager.getPluginHolder(manager).getPlugin(),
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
