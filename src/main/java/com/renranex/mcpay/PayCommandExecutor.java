/*
 * Handles the command by opening the shared ShopMenu instance for the player who sent it. Any
 * other sender, such as the console, gets a decoded message instead, and no menu opens.
 */
package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class PayCommandExecutor extends CommandBase {
    public PayCommandExecutor(AppContext appContext) {
        super(appContext);
    }
    
    @Override
    public void onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ConsoleMessages.decodeString(""));
            return;
        }
        
        Player player = (Player) sender;
        ShopMenu.getInstance().open(player);
    }
}
