/*
 * Prints help for the command. Every sender gets the configured help lines and a closing line, and
 * operators also get six usage lines built around the label they typed.
 */
package com.renranex.mcpay;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public final class HelpCommand extends CommandBase {

    @Override
    public void onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Reads the lines from a YAML string list. Bukkit's getStringList gives an empty list for
        // a missing key, so in that case only the later lines are sent.
        List<String> desc = context.getEnvironment().getYamlConfig()
            .getStringList(LogHandler.decodeString(""));
        for (String s : desc) {
            // '&' is the marker that is translated into Minecraft color and format codes.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
        }
        if (sender.isOp()) {
            // Each line joins a prefix, the label and a suffix, so the usage text shows whichever
            // alias the sender used.
            sender.sendMessage(RangeStringJoiner.decryptString("")
                    + label + LogHandler.decodeString(""));
            sender.sendMessage(RangeStringJoiner.decryptString("")
                    + label + LogHandler.decodeString(""));
            sender.sendMessage(RangeStringJoiner.decryptString("")
                    + label + LogHandler.decodeString(""));
            sender.sendMessage(RangeStringJoiner.decryptString("")
                    + label + LogHandler.decodeString(""));
            sender.sendMessage(RangeStringJoiner.decryptString("")
                    + label + LogHandler.decodeString(""));
            sender.sendMessage(RangeStringJoiner.decryptString("")
                    + label + LogHandler.decodeString(""));
        }

        sender.sendMessage(RangeStringJoiner
            .decryptString(""));

    }

    @Override
    public boolean acceptsAnySender() {
        return true;
    }

    public HelpCommand(AppContext context) {
        super(context);
    }
}
