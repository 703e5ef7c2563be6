/*
 * A Runnable that captures one sub-command call and the dispatcher so the call can be scheduled
 * and run later. On run() it passes everything to CommandDispatcher.dispatchCommand. The arguments
 * array is kept as given, not copied.
 */
package com.renranex.mcpay;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public final class CommandRetryTask implements Runnable {

    private final CommandDispatcher dispatcher;

    private final CommandBase commandBase;

    private final CommandSender sender;

    private final Command command;

    private final String label;

    private final String[] args;

    /**
     * Returning the plain Runnable type means schedulers need no knowledge of this class.
     */
    public static Runnable create(CommandDispatcher dispatcher, CommandBase commandBase, CommandSender sender, Command cmd, String label, String[] args) {
        return new CommandRetryTask(dispatcher, commandBase, sender, cmd, label, args);
    }

    private CommandRetryTask(CommandDispatcher dispatcher, CommandBase commandBase, CommandSender sender, Command cmd, String label, String[] args) {
        this.dispatcher = dispatcher;
        this.commandBase = commandBase;
        this.sender = sender;
        this.command = cmd;
        this.label = label;
        this.args = args;
    }

    @Override
    public void run() {
        // Goes through dispatchCommand with the dispatcher, whereas CommandTask calls runCommand
        // without one.
        CommandDispatcher.dispatchCommand(dispatcher, commandBase, sender, command, label, args);
    }
}
