// The example host: a plain stand-in for the Minecraft server (Bukkit's Server, PluginManager,
// ServicesManager and BukkitScheduler) that loads the plug-in from plugin.yml, enables it, turns
// typed lines into players' and the console's actions, and prints what the plug-in sends.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapView;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class Host implements Server, PluginManager, ServicesManager, BukkitScheduler {
    private final PrintStream out;
    private final Logger logger;
    private final ScheduledExecutorService serverThread;
    private final ScheduledExecutorService asyncPool = Executors.newScheduledThreadPool(4, daemon("Async task"));
    private final AtomicInteger taskIds = new AtomicInteger();
    private final AtomicInteger mapIds = new AtomicInteger();
    private final Map<Integer, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new ConcurrentHashMap<>();
    private final Map<String, HostPlayer> players = new ConcurrentHashMap<>();
    private final List<World> worlds = Collections.singletonList(() -> "world");
    private final MemoryEconomy economy = new MemoryEconomy();
    private final ConsoleCommandSender console = new Console();
    private volatile Thread primary;
    private RefusingPlatform platform;
    private JavaPlugin plugin;

    private Host(PrintStream out) {
        this.out = out;
        this.logger = logger("Server");
        this.serverThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Server thread");
            thread.setDaemon(true);
            primary = thread;
            return thread;
        });
    }

    /** Starts the refusing platform, loads the plug-in named by plugin.yml and enables it. */
    public static Host start(File dataFolder, PrintStream out) throws Exception {
        Host host = new Host(out);
        Bukkit.setServer(host);
        host.platform = new RefusingPlatform();
        System.setProperty("mcpay.platform", host.platform.getAddress());
        host.register(Economy.class, host.economy, null, ServicePriority.Normal);
        dataFolder.mkdirs();
        Map<String, Object> yml;
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        @SuppressWarnings("unchecked")
        PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")),
            String.valueOf(yml.get("version")), String.valueOf(yml.get("main")), (Map<String, Object>) yml.get("commands"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(host, description, dataFolder, host.logger(description.getName()));
        host.plugin = plugin;
        host.plugins.put(description.getName(), plugin);
        host.onServerThread(() -> plugin.setEnabled(true));
        return host;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public MemoryEconomy getEconomy() {
        return economy;
    }

    /** Adds another plug-in to the server under a name, enabled. */
    public void addPlugin(String name, JavaPlugin other) throws Exception {
        other.init(this, new PluginDescriptionFile(name, "1.0", other.getClass().getName(), null), new File(plugin.getDataFolder().getParentFile(), name), logger(name));
        plugins.put(name, other);
        onServerThread(() -> other.setEnabled(true));
    }

    /** Runs one typed line on the server thread. */
    public void run(String line) throws Exception {
        onServerThread(() -> handle(line.trim()));
    }

    /** Disables the plug-in and stops the server's threads and the platform. */
    public void stop() throws Exception {
        onServerThread(() -> plugin.setEnabled(false));
        serverThread.shutdownNow();
        asyncPool.shutdownNow();
        platform.close();
    }

    public HostPlayer player(String name) {
        return players.computeIfAbsent(name, key -> new HostPlayer(this, key));
    }

    private void handle(String line) {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            command(console, line.substring(1));
            return;
        }
        int colon = line.indexOf(": /");
        if (colon > 0) {
            command(player(line.substring(0, colon)), line.substring(colon + 3));
            return;
        }
        String[] words = line.split("\\s+");
        HostPlayer player = player(words[0]);
        String verb = words.length > 1 ? words[1] : "";
        if (verb.equals("joins")) {
            players.put(player.getName(), player);
            player.setOnline(true);
            callEvent(new PlayerJoinEvent(player));
        } else if (verb.equals("quits")) {
            callEvent(new PlayerQuitEvent(player));
            player.closeInventory();
            player.setOnline(false);
        } else if (verb.equals("dies")) {
            List<ItemStack> drops = new ArrayList<>();
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) {
                    drops.add(item);
                }
            }
            PlayerDeathEvent event = new PlayerDeathEvent(player, drops);
            callEvent(event);
            if (!event.getKeepInventory()) {
                player.getInventory().clear();
            }
            print(player.getName(), "died, drops " + drops);
        } else if (verb.equals("clicks") && words.length > 2) {
            InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2]));
            callEvent(event);
        } else if (verb.equals("op")) {
            player.setOp(true);
        } else {
            print("CONSOLE", "Unknown line: " + line);
        }
    }

    private void command(CommandSender sender, String commandLine) {
        int space = commandLine.indexOf(' ');
        String label = space < 0 ? commandLine : commandLine.substring(0, space);
        String[] args = space < 0 ? new String[0] : Arrays.stream(commandLine.substring(space + 1).trim().split("\\s+"))
            .filter(word -> !word.isEmpty()).toArray(String[]::new);
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            print(sender.getName(), "Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, label, args);
    }

    void print(String receiver, String message) {
        synchronized (out) {
            out.println("[" + receiver + "] " + message);
        }
    }

    private Logger logger(String name) {
        Logger log = Logger.getLogger("standin." + name + "." + System.identityHashCode(this));
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                StringBuilder text = new StringBuilder(record.getLevel() + ": " + record.getMessage());
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    text.append(System.lineSeparator()).append(trace.toString().trim());
                }
                print(name, text.toString());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return log;
    }

    private void onServerThread(Runnable task) throws Exception {
        try {
            serverThread.submit(task).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + " " + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    // Server

    @Override
    public String getVersion() {
        // A fixed string; Bukkit's server reports its own version text.
        return "standin";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (HostPlayer player : players.values()) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return online;
    }

    @Override
    public Player getPlayerExact(String name) {
        // Lookup here matches case exactly, whereas Bukkit's getPlayerExact ignores case.
        HostPlayer player = players.get(name);
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public List<World> getWorlds() {
        // One fixed world built from a lambda that returns "world"; no worlds load or change.
        return worlds;
    }

    @Override
    public MapView createMap(World world) {
        // The world argument is ignored; map ids just count up from 0 on each call.
        return new HostMapView(mapIds.getAndIncrement());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // No size check here; Bukkit rejects a size that is not a multiple of 9 between 9 and 54.
        return new HostInventory(owner, size, title);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Each dispatch is echoed as a "ran:" line and true is always returned; an unknown command
        // runs nothing and prints nothing more, whereas Bukkit returns false for it.
        print(sender.getName(), "ran: " + commandLine);
        int space = commandLine.indexOf(' ');
        PluginCommand command = getPluginCommand(space < 0 ? commandLine : commandLine.substring(0, space));
        if (command != null) {
            command(sender, commandLine);
        }
        return true;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        for (Plugin each : plugins.values()) {
            if (each instanceof JavaPlugin && ((JavaPlugin) each).getCommand(name) != null) {
                return ((JavaPlugin) each).getCommand(name);
            }
        }
        return null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == primary;
    }

    // PluginManager

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin found = plugins.get(name);
        return found != null && found.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are scanned and the owner is never checked; Bukkit also finds
        // private handler methods and refuses listeners from a plug-in that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            if (method.getAnnotation(EventHandler.class) == null || method.getParameterCount() != 1
                || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            try {
                Method getter = method.getParameterTypes()[0].getMethod("getHandlerList");
                ((HandlerList) getter.invoke(null)).register(listener, method);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Unable to find handler list for event " + method.getParameterTypes()[0].getName(), e);
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] registered : event.getHandlers().getRegistered()) {
            Method method = (Method) registered[1];
            try {
                method.invoke(registered[0], event);
            } catch (InvocationTargetException e) {
                // A failing handler is logged under the loaded plug-in's name even when an added
                // plug-in owns it; Bukkit names the listener's owner.
                logger.log(java.util.logging.Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ServicesManager

    @Override
    public <T> void register(Class<T> service, T provider, Plugin owner, ServicePriority priority) {
        // Owner and priority are ignored, and a later registration for the same service replaces
        // the earlier one; Bukkit keeps each provider and returns the highest priority.
        services.put(service, new RegisteredServiceProvider<>(provider));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    // BukkitScheduler: a tick is 50 ms; sync tasks run on the one server thread

    private BukkitTask schedule(ScheduledExecutorService executor, Runnable task, long delay, long period) {
        int id = taskIds.incrementAndGet();
        Runnable logged = () -> {
            try {
                task.run();
            } catch (Throwable e) {
                logger.log(java.util.logging.Level.WARNING, "Task #" + id + " generated an exception", e);
                if (period <= 0) {
                    return;
                }
            } finally {
                if (period <= 0) {
                    tasks.remove(id);
                }
            }
        };
        // A period of zero or less runs the task once, while Bukkit turns a timer period of 0 into
        // 1 tick so the task still repeats.
        ScheduledFuture<?> future = period > 0
            ? executor.scheduleAtFixedRate(logged, Math.max(0, delay) * 50, period * 50, TimeUnit.MILLISECONDS)
            : executor.schedule(logged, Math.max(0, delay) * 50, TimeUnit.MILLISECONDS);
        tasks.put(id, future);
        return new BukkitTask() {
            @Override
            public void cancel() {
                cancelTask(id);
            }
        };
    }

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        // The owner is not checked; Bukkit refuses to schedule a task for a disabled plug-in.
        return schedule(serverThread, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
        return schedule(serverThread, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin owner, Runnable task) {
        return schedule(asyncPool, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin owner, Runnable task, long delay, long period) {
        return schedule(asyncPool, task, delay, period);
    }

    @Override
    public void cancelTask(int taskId) {
        ScheduledFuture<?> future = tasks.remove(taskId);
        if (future != null) {
            future.cancel(false);
        }
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            print("CONSOLE", message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }
    }
}
