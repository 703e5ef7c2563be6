/*
 * Base for a player's purchase attempt, with one TaskState that synchronized methods move from
 * IDLE to RUNNING and then to DONE or ABORTED. start leaves IDLE and queues work on the pool.
 * dispatch asks the manager for an asynchronous payment, blocks on its result, and either hands a
 * non-null result to the subclass's runPayment or falls back to the callback. complete finishes a
 * running task through handlePayment, and onPlayerDeath aborts it through handleDeath. The
 * player's location is captured once, at construction.
 */
package com.renranex.mcpay;

import com.google.common.base.Preconditions;
import com.renranex.mcpay.api.PaymentType;

import java.util.concurrent.FutureTask;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;

public abstract class PaymentTask {

    public final Player player;
    public final String commodityName;
    public final Location location;
    public final McPayPlugin context;
    public final PaymentManager manager;
    private TaskState state;
    public PaymentResult result;

    public PaymentTask(McPayPlugin context, PaymentManager manager, Player player, String commodityName) {
        this.context = context;
        this.manager = manager;
        this.player = player;
        this.commodityName = commodityName;
        // Holds a copy of where the player stood when the task was created.
        location = player.getLocation().clone();
        state = TaskState.IDLE;
    }

    public final synchronized void complete() {
        // Only a RUNNING task can complete, and a second call throws IllegalStateException because
        // the state is then DONE.
        Preconditions.checkState((state == null ? false : state.equals(TaskState.RUNNING)));
        state = TaskState.DONE;
        handlePayment();
    }

    public abstract void handlePayment();

    public final synchronized void onPlayerDeath(PlayerDeathEvent event) {
        // Any state except ABORTED is accepted, including IDLE and DONE, so a second death on the
        // same task throws.
        Preconditions.checkState(!state.equals(TaskState.ABORTED));
        state = TaskState.ABORTED;
        handleDeath(event);
    }

    public static void dispatch(PaymentTask task, PaymentType type, int amount, TaskStep callback) {
        FutureTask future;
        future = task.manager.startPaymentAsync(task.commodityName, type, amount, task.player);
        try {
            // get blocks the calling thread until the payment future finishes.
            PaymentResult paymentResult = (PaymentResult) future.get();
            // A null result is treated like a failure: the callback runs and runPayment is
            // skipped.
            if (paymentResult == null) {
                callback.execute();
            } else {
                task.runPayment(type, amount, paymentResult, callback);
            }
        } catch (Exception exception) {
            // Exceptions from waiting on the future or from runPayment are logged and the callback
            // still runs.
            ErrorLog.log(exception);
            callback.execute();
        }
    }

    public Location getLocation() {
        return this.location;
    }

    public final synchronized void start(PaymentType type, int amount, TaskStep callback) {
        // start may succeed only once, from IDLE.
        Preconditions.checkState((state == TaskState.IDLE));
        this.state = TaskState.RUNNING;
        // The state becomes RUNNING before the work is queued, so anything the queued work
        // triggers already sees RUNNING.
        TaskScheduler.executeInPool(TaskRunnables.create(this, type, amount, callback));
    }

    public abstract void runPayment(PaymentType type, int amount, PaymentResult paymentResult, TaskStep callback) throws Exception;

    public abstract void handleDeath(PlayerDeathEvent event);

    public abstract boolean isReady();

    public TaskState getState() {
        return state;
    }

    // Decodes an obfuscated string using a key built from the calling class and method names.
    public static String decryptString(String inputString) {
        StackTraceElement stackTrace = new RuntimeException().getStackTrace()[1];
        // Stack element 1 is the caller, so the key is its class name followed by its method name.
        String key = new StringBuffer(stackTrace.getClassName()).append(stackTrace.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        int unusedValue = 3 << 3 ^ 2;
        int stringLength = inputString.length();
        char[] resultCharArray = new char[stringLength];
        int secondMask = (3 ^ 5) << 3 ^ (3 ^ 5);
        int firstMask = 5 << 4 ^ (2 ^ 5) << 1;
        int keyIndex = lastKeyIndex;
        int index = stringLength - 1;
        // The loop runs from the last character backwards, applying firstMask and then secondMask
        // with each key character and wrapping the key index to its end after 0.
        while (index >= 0) {
            resultCharArray[index] = (char) (firstMask ^ (inputString.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            resultCharArray[index] = (char) (secondMask ^ (inputString.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(resultCharArray);
    }
}
