/*
 * Coordinates a player's payments: it starts remote payments, keeps one in-progress PaymentTask
 * per player, and delivers incoming payment notices. handleNotice puts notices into a per-player
 * OrderDedupQueue and fires payment events on the main thread for each one the queue accepts.
 * checkLastSeen later drains that queue and submits each order to PayClient, throttled by a shared
 * in-flight counter. Blocking calls to PayClient wait on Futures, two of them for at most 30
 * seconds, and turn any failure into a null or unchanged result. Static accessors expose the flags
 * and the counter to the helper threads and callbacks.
 */
package com.renranex.mcpay;

import com.google.common.base.Preconditions;
import com.renranex.mcpay.api.PaymentType;
import com.renranex.mcpay.api.event.PaymentEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;

public final class PaymentManager implements StateListener {
    /**
     * Number of order submissions in flight; checkLastSeen waits while it is above five, and other
     * classes reach it through getCounter.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * One PendingResult per player; getPending replaces an entry that is missing or has a negative
     * count.
     */
    private final Map<String, PendingResult> orders = new ConcurrentHashMap<>();
    private AppContext appContext;
    /**
     * Per-player notice queues, created on a player's first notice; nothing in this class removes
     * them.
     */
    private final Map<String, OrderDedupQueue> queues = new ConcurrentHashMap<>();
    /**
     * Time a player was last recorded, in milliseconds; checkLastSeen only acts once this is older
     * than PluginConfig.timeout.
     */
    private final Map<String, Long> lastSeen = new ConcurrentHashMap<>();
    /**
     * At most one active PaymentTask per player name; startPayment refuses to start a second one.
     */
    private final ConcurrentMap<String, PaymentTask> tasks = new ConcurrentHashMap<>();
    private final AtomicBoolean ready = new AtomicBoolean(false);
    private final AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * Both threads start here, so they run before setAppContext or setReady has been called.
     */
    public PaymentManager() {
        PayHandler.registerHandlers();
        new PaymentPollThread(this).start();
        new PaymentCheckThread(this).start();
    }

    public void handleNotice(final PaymentEntry notice) {
        final TradeRecord record = notice.getOrder();
        final String name = record.getPlayer();
        OrderDedupQueue queue = this.queues.get(name);
        // Double-checked creation under the map's lock, so two concurrent notices for the same
        // player share one queue.
        if (queue == null) synchronized (this.queues) {
            queue = this.queues.get(name);
            if (queue == null) {
                queue = new OrderDedupQueue();
                this.queues.put(name, queue);
            }
        }
        Player player = Bukkit.getPlayerExact(name);
        // For an online player, the record is also added to their PendingResult right away.
        if (player != null) {
            final PendingResult pending = this.getPending(name);
            pending.addRecord(record);
        }
        // When offer returns false the notice is dropped with no log or event. Only the last nine
        // characters of the order id are logged, so the id must be at least nine characters long.
        if (queue.offer(notice)) {
            final String order = record.getOrderId();
            LogUtil.enqueueDebug(StringDecoder.decryptString("") + name + StringCipher.decryptString("") + order.substring(order.length() - 9) + StringDecoder.decryptString("") + record.getCommodity().getName());
            // Events are fired on the main server thread, the current PaymentEvent first and then
            // the legacy one.
            TaskScheduler.runSync(() -> callEvents(new PaymentEvent(record), new org.lansafen.mcpay.event.PaymentEvent(record)));
        }
    }

    public boolean hasTasks() {
        return !this.tasks.isEmpty();
    }

    public void setAppContext(final AppContext context) {
        this.appContext = context;
    }

    public PendingResult getPending(final String player) {
        PendingResult result = this.orders.get(player);
        // a negative count marks a stale entry that gets replaced
        if (result == null || result.getCount() < 0) {
            // Checking again inside the lock makes concurrent callers receive the same new entry.
            synchronized (this.orders) {
                if ((result = this.orders.get(player)) == null || result.getCount() < 0) {
                    result = new PendingResult(player);
                    this.orders.put(player, result);
                }
            }
        }
        return result;
    }

    /**
     * Blocks with no time limit until the lookup Future finishes, and returns whatever the
     * callback stored. Returns null when the platform is unavailable or nothing was stored.
     */
    public PayLookup payLookup(final String player, final Integer commodityId) {
        if (!this.appContext.getPlatform().isAvailable()) {
            return null;
        }
        final AtomicReference<PayLookup> resultRef = new AtomicReference<>();
        final Future future = PayClient.getInstance().lookup(player, commodityId, new PayLookupCallback(this, resultRef));
        try {
            future.get();
        } catch (Exception ex) {
            // a failed lookup leaves the result unset
        }
        return resultRef.get();
    }

    public void recordLastSeen(final String player) {
        this.lastSeen.put(player, System.currentTimeMillis());
    }

    public void removeLastSeen(final String player) {
        this.lastSeen.remove(player);
    }

    /**
     * Builds text lines: a header with the player name, then one or more lines per commodity
     * entry, then a closing line. An unknown handler key adds a line with the key and value and
     * sets failed. A known handler adds its name and then its own lines through deliver, and a
     * false return also sets failed. failed is reset first, so it reflects only this call.
     */
    public ArrayList buildPaymentList(final Map<String, ?> commodities, final OfflinePlayer player, final AtomicBoolean failed) {
        final String playerName = player.getName();
        final ArrayList<String> list = new ArrayList<>();
        list.add(StringDecoder.decryptString("") + playerName);
        failed.set(false);
        for (final Map.Entry<String, ?> entry : commodities.entrySet()) {
            final PayHandler handler = PayHandler.getHandler(entry.getKey());
            if (handler == null) {
                list.add(StringCipher.decryptString("") + entry.getKey() + StringDecoder.decryptString("") + entry.getValue());
                failed.set(true);
            }
            else {
                list.add(StringCipher.decryptString("") + handler.getName());
                if (!handler.deliver(list, playerName, entry.getValue().toString())) {
                    failed.set(true);
                }
            }
        }
        list.add(StringDecoder.decryptString(""));
        return list;
    }

    /**
     * Reuses handleDeath with a null event, so the task is removed and its death handler runs
     * without an event.
     */
    public boolean cancelTask(final Player player) {
        return this.handleDeath(player, null);
    }

    public void setReady() {
        this.ready.set(true);
    }

    public static void checkPlayer(final PaymentManager manager, final Player player) {
        manager.checkLastSeen(player);
    }

    public void setStopped() {
        this.stopped.set(true);
    }

    /**
     * Runs pay on the pool, or returns null from the task when the platform is unavailable.
     * checkArgument throws IllegalArgumentException for PaymentType.Unknown.
     */
    public FutureTask startPaymentAsync(final String commodityName, final PaymentType paymentType, final int amount, final Player player) {
        Preconditions.checkArgument(paymentType != PaymentType.Unknown);
        FutureTask<PaymentResult> task;
        if (this.appContext.getPlatform().isAvailable()) {
             task = new FutureTask<>(() -> pay(this, paymentType, amount, player, commodityName));
        }
        else {
           task = new FutureTask<>(PaymentManager::emptyResult);
        }
        TaskScheduler.executeInPool(task);
        return task;
    }

    public void startPayment(final String commodityName, final PaymentType paymentType, final int amount, final Player player) {
        Preconditions.checkArgument(paymentType != PaymentType.Unknown);
        PaymentTask existing = tasks.get(player.getName());
        // A second request while a task exists only sends one of two messages, chosen by whether
        // that task is running.
        if (existing != null) {
            if (existing.getState() == TaskState.RUNNING) player.sendMessage(StringCipher.decryptString(""));
            else player.sendMessage(StringDecoder.decryptString(""));
            return;
        }
        PaymentTask newTask = new PaymentMapDisplay(appContext.getEnvironment(), this, player, commodityName);
        // A task that is not ready is never stored, so hasTask stays false for this player.
        if (!newTask.isReady()) return;
        // The task is stored before start, so hasTask and handleDeath can already find it while it
        // starts.
        tasks.put(player.getName(), newTask);
        player.closeInventory();
        player.sendMessage(StringCipher.decryptString(""));
        newTask.start(paymentType, amount, new PlayerNoticeTask(this, newTask, player));
    }

    public static void callEvents(final PaymentEvent event, final org.lansafen.mcpay.event.PaymentEvent legacyEvent) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        Bukkit.getServer().getPluginManager().callEvent(legacyEvent);
    }

    @Override
    public void onEnter(final AppContext context) {
        EnterStep.handle(this, context);
    }

    @Override
    public void onExit(AppContext context) {
        LogUtil.enqueueDebug(StringCipher.decryptString(""));
        if (this.hasTasks()) {
            // Each task gets a death call with no event, and the map is cleared only after the
            // loop.
            for (PaymentTask task : this.tasks.values()) {
                task.onPlayerDeath(null);
            }
            this.tasks.clear();
        }
    }

    /**
     * Waits up to 30 seconds; after a timeout it returns whatever the callback had stored by then,
     * which may be null.
     */
    public static PaymentResult pay(final PaymentManager manager, final PaymentType paymentType, final int amount, final Player player, final String commodityName) throws Exception {
        final AtomicReference<PaymentResult> resultRef = new AtomicReference<>();
        try {
            final Future future = PayClient.getInstance().startRemote(paymentType.getPaymentLabel(), amount, player.getName(), commodityName, new PayResultCallback(manager, paymentType, resultRef));
            future.get(30L, TimeUnit.SECONDS);
        }
        catch (Exception ex) {
            // a timeout or failure leaves the result unset
        }
        return resultRef.get();
    }

    /**
     * Fallback for an unavailable platform; null stands for no payment result.
     */
    public static PaymentResult emptyResult() throws Exception {
        return null;
    }

    /**
     * Returns the value in resultRef after waiting up to 30 seconds; in startWatch this stays
     * false unless the watch callback changes it.
     */
    public static Boolean awaitResult(final Future future, final AtomicReference<Boolean> resultRef) throws Exception {
        try {
            future.get(30L, TimeUnit.SECONDS);
        }
        catch (Exception ex) {
            // a timeout or failure keeps the current value
        }
        return resultRef.get();
    }

    public static Boolean falseResult() throws Exception {
        return false;
    }

    public void cancelAll() {
        // Removes each entry through the iterator right after telling its task, unlike onExit,
        // which clears the whole map afterwards.
        Iterator<Map.Entry<String, PaymentTask>> iterator = tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().onPlayerDeath(null);
            iterator.remove();
        }
    }

    public void clearPending() {
        this.orders.clear();
    }

    public Future startWatch() {
        if (!appContext.getPlatform().isAvailable()) {
            // The task runs at once, so the returned Future is already done with false.
            FutureTask<Boolean> task = new FutureTask<>(PaymentManager::falseResult);
            task.run();
            return task;
        }
        final AtomicReference<Boolean> resultRef = new AtomicReference<>(false);
        final Future future = PayClient.getInstance().queryAsync(new PaymentWatchTask(this, resultRef));
        // The wait runs on the pool, so the caller gets a Future without blocking.
        FutureTask<Boolean> task = new FutureTask<>(() -> awaitResult(future, resultRef));
        TaskScheduler.executeInPool(task);
        return task;
    }

    public Location getLocation(final Player player) {
        final PaymentTask task = this.tasks.get(player.getName());
        if (task != null) {
            return task.getLocation();
        }
        return null;
    }

    public boolean hasTask(final Player player) {
        return this.tasks.containsKey(player.getName());
    }

    public boolean handleDeath(final Player player, final PlayerDeathEvent event) {
        // ConcurrentHashMap.remove is atomic, so a task is handled only once even if a death and a
        // cancel arrive together.
        final PaymentTask task = this.tasks.remove(player.getName());
        if (task != null) {
            task.onPlayerDeath(event);
            return true;
        }
        return false;
    }

    private void checkLastSeen(final Player player) {
        if (!appContext.getPlatform().isAvailable()) {
            return;
        }
        final Long seen = this.lastSeen.get(player.getName());
        if (seen == null) {
            return;
        }
        // The timeout is in milliseconds. Example: with a timeout of 60000, a player last seen
        // 45000 ms ago makes this return, and one seen 61000 ms ago goes on.
        if (System.currentTimeMillis() - seen <= PluginConfig.timeout) {
            return;
        }
        final String name = player.getName();
        final OrderDedupQueue queue = this.queues.get(name);
        if (queue != null) {
            // One latch is shared by every PaymentNoticeTask submitted in this round, and it is
            // released only after the loop ends.
            final CountDownLatch latch = new CountDownLatch(1);
            while (player.isOnline() && !Thread.currentThread().isInterrupted()) {
                // Stops the round while a PayHooks check is active and the player has not passed
                // it.
                if (PayHooks.isReady() && !PayHooks.hasPassed(player)) {
                    break;
                }
                final PaymentEntry ticket = queue.poll();
                if (ticket == null) {
                    break;
                }
                // wait while more than five notices are in flight; an interrupt sends this one and ends the round
                while (this.pendingCount.get() > 5 && !Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(500L);
                    }
                    catch (InterruptedException ex) {
                        ErrorLog.log(ex);
                        // Restoring the flag is what lets both loop conditions see the interrupt.
                        Thread.currentThread().interrupt();
                    }
                }
                final TradeRecord record = ticket.getOrder();
                // The ticket has already left the queue; the notice task also receives the queue
                // and the ticket.
                PayClient.getInstance().submitOrder(record.getOrderId(), new PaymentNoticeTask(this, record, latch, queue, ticket, name, player));
            }
            latch.countDown();
        }
    }

    /**
     * These return the live objects, not copies, so changes made by helper classes are seen here.
     */
    public static AtomicBoolean isStopped(final PaymentManager manager) {
        return manager.stopped;
    }

    public static AtomicInteger getCounter(final PaymentManager manager) {
        return manager.pendingCount;
    }

    public static AppContext getAppContext(final PaymentManager manager) {
        return manager.appContext;
    }

    public static AtomicBoolean isReadyFlag(final PaymentManager manager) {
        return manager.ready;
    }
}
