package com.renranex.mcpay;

import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * 仅限 OP 的二次确认命令：在特定状态下，需在 60 秒内再次确认后才开始执行。
 */
public final class TimedConfirmCommand extends CommandBase implements StateListener {
    // 是否正在等待确认
    private boolean locked = false;

    // 确认的截止时间
    private long lockUntilMillis = -1;

    // 是否已有执行任务在运行
    private static AtomicBoolean loginRunning = new AtomicBoolean(false);

    public TimedConfirmCommand(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onCommand(CommandSender sender, Command command, String alias, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage(MessageTexts.decryptString(""));
            return;
        }

        if (args.length > 1 && PromptTexts.decryptString("").equals(args[1])) {
            if (locked) {
                if (System.currentTimeMillis() <= lockUntilMillis) {
                    startLogin(sender);
                } else {
                    sender.sendMessage(MessageTexts.decryptString(""));
                    return;
                }
            } else {
                sender.sendMessage(PromptTexts.decryptString(""));
                return;
            }
        } else {
            AbstractMenu state = plugin.getPlatform().getState();

            if (state instanceof MenuLifecycleHandler) {
                if (loginRunning.get()) {
                    sender.sendMessage(MessageTexts.decryptString(""));
                } else {
                    sender.sendMessage(PromptTexts.decryptString(""));
                }

                locked = true;
                lockUntilMillis = System.currentTimeMillis() + 60_000;
                sender.sendMessage(MessageTexts.decryptString(""));
            } else if (state instanceof BackoffRetryTask) {
                if (loginRunning.get()) {
                    sender.sendMessage(PromptTexts.decryptString(""));
                } else {
                    sender.sendMessage(MessageTexts.decryptString(""));
                }

                locked = true;
                lockUntilMillis = System.currentTimeMillis() + 60_000;
                sender.sendMessage(PromptTexts.decryptString(""));
            } else {
                if (loginRunning.get()) {
                    sender.sendMessage(MessageTexts.decryptString(""));
                    return;
                }
                startLogin(sender);
            }
        }
    }

    @Override
    public boolean isFree() {
        return true;
    }

    private void startLogin(CommandSender sender) {
        locked = false;
        lockUntilMillis = -1;

        loginRunning.set(true);
        sender.sendMessage(PromptTexts.decryptString(""));

        TaskScheduler.executeInPool(() -> login(this));
    }


    public static void login(TimedConfirmCommand cmd) {
        try {
            cmd.plugin.getPlatform().onAttach();
            cmd.plugin.getPlatform().onClick();
        } catch (Throwable e) {
            loginRunning.set(false);
            ErrorLog.log(e);
        }
    }

    @Override
    public void onExit(AppContext appContext) {
        loginRunning.set(false);
    }

    @Override
    public void onEnter(AppContext appContext) {
        loginRunning.set(false);
    }
}
