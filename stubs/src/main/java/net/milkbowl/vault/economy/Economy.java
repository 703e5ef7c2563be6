// Stand-in for Vault's economy API (net.milkbowl.vault.economy.Economy): only the members the plug-in calls.
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String playerName);

    EconomyResponse depositPlayer(String playerName, double amount);
}
