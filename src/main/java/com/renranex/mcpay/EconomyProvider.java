/*
 * Checks once, during class initialization, whether the plugin named by a decoded string is
 * enabled, and if so fetches the registered Economy from the Bukkit services manager; the static
 * getters return these cached results.
 */
package com.renranex.mcpay;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public final class EconomyProvider {
    private static Economy economy = null;
    private static boolean vaultEnabled = false;
    
    static {
        if (Bukkit.getPluginManager().isPluginEnabled(PluginNames.decodeString(""))) {
            vaultEnabled = true;
            RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
            // If no Economy is registered, economy stays null even though isVaultEnabled returns
            // true.
            if (provider != null) {
                economy = provider.getProvider();
            }
        } else {
            vaultEnabled = false;
        }
    }
    
    public static boolean isVaultEnabled() {
        return vaultEnabled;
    }
    
    public static Economy getEconomy() {
        return economy;
    }
}
