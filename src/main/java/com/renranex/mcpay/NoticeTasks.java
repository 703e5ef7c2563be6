/*
 * Wraps PlayerNoticeTask.sendNotice for one player in a Runnable for scheduling.
 */
package com.renranex.mcpay;

import org.bukkit.entity.Player;

public final class NoticeTasks {

    public static Runnable createNotice(Player player) {
        return () -> PlayerNoticeTask.sendNotice(player);
    }
}
