/*
 * For operators only, and only with exactly two arguments, resolves the second argument as an
 * online player's exact name and passes that player to the context's listener. Each failed check
 * sends the sender a message and stops.
 */
package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class SendPlayerCommand extends CommandBase {
    @Override
    public void onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!sender.isOp()) {
            sender.sendMessage(Messages.decodeString(""));
        } else if(args.length != 2) {
            sender.sendMessage(Messages.decodeString(""));
        } else {
            Player player;
            // args[0] is never read here; only the second argument names the player.
            if((player = Bukkit.getPlayerExact(args[1])) == null) {
                sender.sendMessage(Messages.decodeString(""));
            } else {
                this.context.getListener().onPlayerSelected(player);
            }
        }
    }

    public SendPlayerCommand(AppContext context) {
        super(context);
    }
}
