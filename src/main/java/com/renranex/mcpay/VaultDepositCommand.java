/*
 * Pay handler that credits a player through the Vault economy, appends status lines to the
 * caller's list and returns whether the deposit went through.
 */
package com.renranex.mcpay;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

public final class VaultDepositCommand extends PayHandler {

    @Override
    public String getName() {
        return MessageStrings.decrypt("");
    }

    @Override
    public boolean deliver(ArrayList data, String playerName, String amount) {
        try {
            // If Vault is disabled, or no Economy is returned below, one message is added and
            // false is returned without any deposit.
            if (!EconomyProvider.isVaultEnabled()){
                data.add(PromptStrings.decrypt(""));
                return false;
            }
            Economy economy = EconomyProvider.getEconomy();
            if (economy!=null){
                data.add(PromptStrings.decrypt("")+amount+MessageStrings.decrypt(""));
                // The balance is recorded before and after the deposit, so both can be compared in
                // the output list.
                data.add(PromptStrings.decrypt("")+ getBalanceInfo(playerName));
                // amount must parse as an int: "12.5" throws before any deposit, after the two
                // lines above were already added.
                economy.depositPlayer(playerName, Integer.parseInt(amount));
                data.add(MessageStrings.decrypt(""));
                data.add(PromptStrings.decrypt("")+getBalanceInfo(playerName));
                return true;
            }else {
                data.add(MessageStrings.decrypt(""));
                return false;
            }
        }catch (Throwable t){
            // Any throwable adds a message with its text, is logged and gives false.
            data.add(MessageStrings.decrypt("")+t.getMessage()+PromptStrings.decrypt(""));
            ErrorLog.log(t);
            return false;
        }
    }
}
