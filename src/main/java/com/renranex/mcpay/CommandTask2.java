package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public final class CommandTask2 implements Runnable {

    private final CommandDispatcher owner;

    private final CommandBase context;

    private final CommandSender sender;

    private final Command command;

    private final String label;

    private final String[] args;

    public static Runnable create(CommandDispatcher owner, CommandBase context, CommandSender sender, Command cmd, String label, String[] args) {
        return new CommandTask2(owner, context, sender, cmd, label, args);
    }

    private CommandTask2(CommandDispatcher owner, CommandBase context, CommandSender sender, Command cmd, String label, String[] args) {
        this.owner = owner;
        this.context = context;
        this.sender = sender;
        this.command = cmd;
        this.label = label;
        this.args = args;
    }

    @Override
    public void run() {
        CommandDispatcher.dispatchCommand(owner, context, sender, command, label, args);
    }
}
