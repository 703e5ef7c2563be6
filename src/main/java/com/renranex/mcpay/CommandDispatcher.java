/*
 * Routes a Bukkit command to a handler chosen by its first argument, and lets it run only when the
 * platform is authenticated or the handler is free. onCommand finds the handler in the map filled
 * by registerHandler. When the gate is closed, it reports the platform's pending state instead,
 * and during a pending payment retry it schedules CommandRetryTask. setHandlerContext must run
 * before the first command, because onCommand reads context.
 */
package com.renranex.mcpay;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class CommandDispatcher implements CommandExecutor {
    /**
     * Keyed by the exact first argument. A second registerHandler call with the same name replaces
     * the earlier handler.
     */
    private final Map handlers = new HashMap();
    private AppContext context;

    /**
     * Checks the gate again when it is called, so a command that was delayed runs only if the
     * state has changed by then. It then hands a CommandTask to TaskScheduler.runSync instead of
     * running the command inline.
     */
    public static void  dispatchCommand(CommandDispatcher commandDispatcher,CommandBase commandBase, CommandSender sender, Command command, String label, String[] args){
                if(commandDispatcher.context.getPlatform().isAuthenticated() || commandBase.isFree()){
                    TaskScheduler.runSync(CommandTask.create(commandBase, sender, command, label, args));
                }else{
                    sender.sendMessage(StringDecoder.decryptString(""));
                }
    }
    /**
     * Skips the authentication check entirely and executes the handler directly.
     */
    public static void runCommand(CommandBase commandBase,CommandSender sender, Command command, String label, String[] args){
        commandBase.execute(sender, command, label, args);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, the lookup uses a fixed decoded key instead of args[0].
        String key = args.length > 0 ? args[0] : StringDecoderC.decryptString("");
        CommandBase commandBase = (CommandBase)handlers.get(key);
        if(commandBase != null){
            if(context.getPlatform().isAuthenticated() || commandBase.isFree()){
                commandBase.execute(sender, command, label, args);
            }else{
                if(context.getPlatform().getPendingTask() instanceof BackoffRetryTask && context.getPlatform().isPendingPayment()){
                    sender.sendMessage(StringDecoder.decryptString(""));
                    // Retries the same command 1700 ms later, while the pending task is a
                    // BackoffRetryTask and a payment is still pending.
                    TaskScheduler.scheduleRunnable(CommandRetryTask.create(this, commandBase, sender, command, label, args), 1700, TimeUnit.MILLISECONDS);
                }else if(context.getPlatform().getPendingTask() instanceof CooldownTask){
                    sender.sendMessage(StringDecoderC.decryptString(""));
                }else{
                    sender.sendMessage(StringDecoder.decryptString(""));
                }
            }
        }else{
            sender.sendMessage(StringDecoderC.decryptString(""));
        }
        // Always returns true, even for an unknown or refused command, so Bukkit never shows the
        // command's usage text.
        return true;
    }

    public void registerHandler(String name, CommandBase commandBase) {
        handlers.put(name, commandBase);
    }

    public void setHandlerContext(AppContext appContext) {
        context = appContext;
    }
}
