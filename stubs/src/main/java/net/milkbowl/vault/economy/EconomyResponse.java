// Stand-in for Vault's economy API (net.milkbowl.vault.economy.EconomyResponse): only the members the plug-in calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
