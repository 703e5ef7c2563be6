/*
 * Handles a command that only operators may run. It expects exactly two arguments, resolves the
 * second one as an online player by exact name, and hands that player to the context listener's
 * onPlayerSelected method. Each failed check sends the sender a reply and stops.
 */
package com.renranex.mcpay;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.lansafen.mcpay.Api;

public final class GrantCommand extends CommandBase {
    public GrantCommand(AppContext context) {
        super(context);
    }

    @Override
    public void execute(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage(Api.decodeString(""));
        } else if (args.length != 2) {
            sender.sendMessage(CommandText.decodeString(""));
        } else {
            // getPlayerExact gives null when no online player has exactly this name, and that
            // leads to the reply branch.
            Player target = Bukkit.getPlayerExact(args[1]);
            if (target == null) {
                sender.sendMessage(Api.decodeString(""));
            } else {
                this.context.getListener().onPlayerSelected(target);
            }
        }
    }
}
