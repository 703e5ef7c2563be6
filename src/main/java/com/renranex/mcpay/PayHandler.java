/*
 * Keeps a static registry of named payment handlers and builds a text summary of a player's state.
 * registerHandlers fills the shared map once, and getHandler returns null for every key until it
 * has run. Subclasses supply deliver and getName. getBalanceInfo runs three independent sections,
 * each in its own try, so a failing section is logged and noted in the text while the later ones
 * still run.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;

public abstract class PayHandler {

    private static final Map handlers = new HashMap();

    public abstract boolean deliver(ArrayList messages, String playerName, String value);

    public final String getBalanceInfo(String playerName) {
        String info = "";
        try {
            if (Bukkit.getPlayerExact(playerName) != null) {
                info = StringDecoderA.decodeString("");
            } else {
                info = IoFailure.decodeString("");
            }
        } catch (Throwable e) {
            // If getPlayerExact throws, info is still empty here; insert(0, info) seeds the
            // builder with the text so far, so this note and the exception message are appended
            // after it.
            info = new StringBuilder().insert(0, info).append(StringDecoderA.decodeString("")).append(e.getMessage()).append(IoFailure.decodeString("")).toString();
            ErrorLog.log(e);
        }
        try {
            if (PlayerPointsHook.isAvailable()) {
                PlayerPointsAPI api = PlayerPointsHook.getApi();
                if (api != null) {
                    info = new StringBuilder().insert(0, info).append(StringDecoderA.decodeString("")).append(api.look(playerName)).toString();
                } else {
                    info = new StringBuilder().insert(0, info).append(IoFailure.decodeString("")).toString();
                }
            } else {
                info = new StringBuilder().insert(0, info).append(StringDecoderA.decodeString("")).toString();
            }
        } catch (NoSuchMethodError e) {
            info = new StringBuilder().insert(0, info).append(IoFailure.decodeString("")).toString();
            ErrorLog.log(e);
        } catch (Throwable e) {
            info = new StringBuilder().insert(0, info).append(StringDecoderA.decodeString("")).append(e.getMessage()).append(IoFailure.decodeString("")).toString();
            ErrorLog.log(e);
        }
        try {
            if (EconomyProvider.isVaultEnabled()) {
                Economy economy = EconomyProvider.getEconomy();
                if (economy != null) {
                    // Uses Vault's name-based getBalance overload and appends the numeric balance
                    // after the decoded label.
                    info = new StringBuilder().insert(0, info).append(StringDecoderA.decodeString("")).append(economy.getBalance(playerName)).toString();
                } else {
                    info = new StringBuilder().insert(0, info).append(IoFailure.decodeString("")).toString();
                }
            } else {
                info = new StringBuilder().insert(0, info).append(StringDecoderA.decodeString("")).toString();
            }
        } catch (Throwable e) {
            info = new StringBuilder().insert(0, info).append(IoFailure.decodeString("")).append(e.getMessage()).append(StringDecoderA.decodeString("")).toString();
            ErrorLog.log(e);
        }
        return info;
    }

    public static PayHandler getHandler(String key) {
        return (PayHandler) handlers.get(key);
    }

    public abstract String getName();

    public static void registerHandlers() {
        // A non-empty map means registration already ran, so repeat calls add nothing and keep the
        // existing instances.
        if (!handlers.isEmpty()) {
            return;
        }
        handlers.put(IoFailure.decodeString(""), new VaultDepositCommand());
        handlers.put(StringDecoderA.decodeString(""), new CommandPayHandler());
        handlers.put(IoFailure.decodeString(""), new PlayerPointsGiveCommand());
    }
}
