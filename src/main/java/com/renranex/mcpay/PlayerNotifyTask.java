/*
 * Handles the reply to an asynchronous request by filling a shared PendingResult, then marks it
 * finished and, if asked to, tells the online player the outcome. A status of 1 adds one parsed
 * trade record per array element. A missing entry, any other status, or an error sets the result
 * code to -1. Both handle and handleError end by setting the finished flag.
 */
package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerNotifyTask extends RequestContext {
    public final PendingResult pending;

    @Override
    public void handle(FutureValue value) {
        try {
            JsonBuffer buffer = findEntry(value);
            if (buffer == null) {
                // A code of -1 is the failure marker that the finally block checks to choose the
                // message.
                PendingResult.codeOf(pending).set(-1);
                return;
            }

            if (buffer.getInt(JsonKeys.decodeString("")) == 1) {
                for (Object element : buffer.getArray(Messages.decodeString(""))) {
                    TradeRecord r = TradeParser.parse((JsonBuffer) element);
                    pending.addRecord(r);
                }
            } else {
                PendingResult.codeOf(pending).set(-1);
            }
        }
        finally {
            // This sits in finally so that finished is set even when parsing throws. The code set
            // before it picks the message.
            PendingResult.finishedOf(pending).set(true);
            Player player;
            // getPlayerExact returns null for a player who is not online, so in that case nothing
            // is sent.
            if (PendingResult.notifiedOf(pending).get()
                    && (player = Bukkit.getPlayerExact(PendingResult.playerOf(pending))) != null) {
                if (PendingResult.codeOf(pending).get() != -1) {
                    player.sendMessage(JsonKeys.decodeString(""));
                } else {
                    player.sendMessage(Messages.decodeString(""));
                }
            }
        }
    }

    public PlayerNotifyTask(PendingResult pendingResult) {
        this.pending = pendingResult;
    }

    @Override
    public void handleError(FutureValue value, Exception error) {
        // This mirrors the failure branch of handle: it logs the error, sets code -1, sets
        // finished, and then sends the failure message.
        ErrorLog.log(error);
        PendingResult.codeOf(pending).set(-1);
        PendingResult.finishedOf(pending).set(true);

        Player player;
        if (PendingResult.notifiedOf(pending).get()
                && (player = Bukkit.getPlayerExact(PendingResult.playerOf(pending))) != null) {
            player.sendMessage(Messages.decodeString(""));
        }
    }
}
