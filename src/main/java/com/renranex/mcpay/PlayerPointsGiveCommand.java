/*
 * Delivers a purchase by giving PlayerPoints to a named player and appends progress lines to the
 * given message list. It returns true only after the give call completes. A missing hook or API,
 * or any thrown error, adds a message and returns false.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.McPay;

import java.util.ArrayList;

import org.black_ixx.playerpoints.PlayerPointsAPI;

public final class PlayerPointsGiveCommand extends PayHandler {
    @Override
    public String getName() {
        return McPay.decodeString("");
    }

    @Override
    public boolean deliver(ArrayList messages, String playerName, String amount) {
        try {
            if (PlayerPointsHook.isAvailable()) {
                PlayerPointsAPI api = PlayerPointsHook.getApi();
                if (api != null) {
                    messages.add(McPay.decodeString("") + amount + PointsMessages.decodeString(""));
                    messages.add(McPay.decodeString("") + getBalanceInfo(playerName));
                    // The balance is recorded before and after the give. A non-numeric amount
                    // makes parseInt throw NumberFormatException, which the Throwable branch
                    // catches, so nothing is given.
                    api.give(playerName, Integer.parseInt(amount));
                    messages.add(PointsMessages.decodeString(""));
                    messages.add(McPay.decodeString("") + getBalanceInfo(playerName));
                    return true;
                } else {
                    messages.add(PointsMessages.decodeString(""));
                }
            } else {
                messages.add(McPay.decodeString(""));
            }
        }
        catch (NoSuchMethodError e) {
            messages.add(PointsMessages.decodeString(""));
            ErrorLog.log(e);
        } catch (Throwable e) {
            messages.add(McPay.decodeString("") + e.getMessage() + PointsMessages.decodeString(""));
            ErrorLog.log(e);
        }
        return false;
    }
}
