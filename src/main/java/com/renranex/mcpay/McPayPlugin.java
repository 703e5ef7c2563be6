/*
 * Starts and stops the plugin, wires its services into one AppContext and keeps track of online
 * players by name. onEnable loads the YAML config and works out the server version. It then builds
 * the context and platform and logs which optional integrations exist. Next it creates the worker,
 * listener and dispatcher, registers commands and event listeners, and records players already
 * online. The static hook methods take the plugin and a player and forward to the worker or task
 * scheduler, so they need onEnable to have set services first. The config is read lazily through
 * getYamlConfig and written back by saveYamlConfig.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.McPay;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.map.MapView;
import org.bukkit.plugin.java.JavaPlugin;

public final class McPayPlugin extends JavaPlugin {
    /**
     * Set in onEnable from the first regex match in the server version, or a fixed fallback when
     * nothing matches; null before onEnable.
     */
    private static String serverVersion;
    private YamlConfiguration yamlConfig = null;
    private static final Pattern versionPattern = Pattern.compile(StringDecoder.decodeString(""));
    private ConfigManager lifecycleManager;
    private File configFile;
    /**
     * Assigned in onEnable only after the config has been loaded, and stays null until then.
     */
    public static McPayPlugin instance;
    /**
     * Stays null if the file could not be read, which makes getYamlConfig retry on its next call.
     */
    private YamlConfiguration config = null;
    private AppContext services;
    private File pendingFile = null;
    /**
     * Becomes true only when two maps created one after the other both report id 0; otherwise it
     * stays false.
     */
    public static boolean zeroMapIds = false;
    private final EventRegistry eventRegistry = new EventRegistry();

    /**
     * Uses pl.services directly, so calling this before onEnable has built the context throws
     * NullPointerException.
     */
    public static void onPlayerJoinAction(McPayPlugin pl, Player player) {
        pl.services.getWorker().recordLastSeen(player.getName());
    }

    public static void onPlayerQuitAction(McPayPlugin pl, Player player) {
        pl.services.getWorker().removeLastSeen(player.getName());
    }

    public McPayPlugin() {
        this.config = null;
        this.configFile = null;
    }

    /**
     * Every handler shares the same context and is registered on the dispatcher set in onEnable,
     * so this must run after setDispatcher. The TimedConfirmCommand is also added as a context
     * handler before its own registration.
     */
    private void registerCommands() {
        CommandDispatcher disp = this.services.getDispatcher();
        disp.registerHandler(StringDecoder.decodeString(""), new HelpCommand(this.services));
        disp.registerHandler(TextTable.decodeString(""), new PayCommandExecutor(this.services));
        disp.registerHandler(StringDecoder.decodeString(""), new BalanceCommand(this.services));
        disp.registerHandler(TextTable.decodeString(""), new ReloadCommand(this.services));
        disp.registerHandler(StringDecoder.decodeString(""), new VersionCommand(this.services));
        disp.registerHandler(TextTable.decodeString(""), new SendPlayerCommand(this.services));
        disp.registerHandler(StringDecoder.decodeString(""), new ListCommand(this.services));
        disp.registerHandler(TextTable.decodeString(""), new TopCommand(this.services));
        disp.registerHandler(StringDecoder.decodeString(""), new ToggleCommand(this.services));
        TimedConfirmCommand tcc = new TimedConfirmCommand(this.services);
        this.services.addHandler(tcc);
        disp.registerHandler(TextTable.decodeString(""), tcc);
    }

    /**
     * If the first load could not read the file, config is still null, so each call tries again
     * and may still return null.
     */
    public FileConfiguration getYamlConfig() {
        if (this.config == null) {
            this.loadConfigFile();
        }
        return this.config;
    }

    public static String getServerVersion() {
        return serverVersion;
    }

    public ConfigManager getLifecycleManager() {
        return this.lifecycleManager;
    }

    /**
     * Closes the platform before marking the worker stopped, then stops the log worker, which
     * onEnable started first.
     */
    public void onDisable() {
        this.services.getPlatform().close();
        this.services.getWorker().setStopped();
        LogUtil.stopWorker();
    }

    public AppContext getServices() {
        return this.services;
    }

    /**
     * Hands the per-player task to the scheduler's pool rather than running it on the calling
     * thread.
     */
    public static void onHookJoin(McPayPlugin pl, Player player) {
        TaskScheduler.executeInPool(PlayerTask.create(pl, player));
    }

    public static void onInventoryOpenAction(McPayPlugin pl, Player player) {
        // The inventory is scanned only when the worker holds no task for this player.
        if (!pl.services.getWorker().hasTask(player)) {
            InventoryUtils.scanForTaggedItems(player.getInventory());
        }
    }

    public static void onHookJoinDelayed(McPayPlugin pl, Player player) {
        // create and enqueue immediate and delayed tasks
        TaskScheduler.executeInPool(PlayerTask.create(pl, player));
        TaskScheduler.scheduleRunnable(
          DelayedTask.create(pl, player), 
          PluginConfig.delay, TimeUnit.SECONDS);
    }

    /**
     * Startup order matters here. The context must exist before checkStartupState reads its
     * environment. The dispatcher must be set before setExecutor and registerCommands use it.
     */
    public void onEnable() {
        LogUtil.startWorker();

        lifecycleManager = new ConfigManager(this);
        lifecycleManager.initialize();

        // load config, saving the default if missing
        this.loadConfigFile();
        instance = this;
        LogUtil.enqueueDebug(TextTable.decodeString(""));
        // determine server version
        {
            // find() takes the first match anywhere in Bukkit.getVersion(), and group(0) is that
            // whole match.
            Matcher verMatch = versionPattern.matcher(Bukkit.getVersion());
            if (verMatch.find()) {
                // cache matched version
                serverVersion = verMatch.group(0);
            } else {
                serverVersion = StringDecoder.decodeString("");
            }
        }
        // override for one specific server version string
        if (TextTable.decodeString("").equals(Bukkit.getVersion())) {
            serverVersion = StringDecoder.decodeString("");
        }

        // create and bind services
        PlatformBridge platform = new PlatformBridge();
        // The platform is attached only after the context holding it exists and the lifecycle
        // manager has run prepare.
        this.services = new AppContext(this, platform);
        this.lifecycleManager.prepare();
        platform.attach(this.services);
        // register global service locator
        McPay.setService(this.services);
        LogUtil.enqueueDebug(new StringBuilder().insert(0, TextTable.decodeString("")).append(PluginConfig.version).toString());
        LogUtil.enqueueDebug(new StringBuilder().insert(0, StringDecoder.decodeString("")).append(serverVersion).toString());
        checkStartupState();
        
        // Creates two maps on the first world as a side effect of this check; with no worlds
        // loaded the check is skipped and the flag stays false.
        if (Bukkit.getWorlds().size() > 0 && Bukkit.getWorlds().get(0) != null) {
            MapView firstMap = Bukkit.createMap(Bukkit.getWorlds().get(0));
            MapView secondMap = Bukkit.createMap(Bukkit.getWorlds().get(0));
            if (firstMap.getId() == 0 && secondMap.getId() == 0) {
                zeroMapIds = true;
                LogUtil.enqueueDebug(TextTable.decodeString(""));
            }
        }
        
        ServiceBinder.bind(this.services);
        
        platform.finish();
        // The worker, listener and dispatcher are created after platform.finish(). Each is stored
        // on the context, the worker and dispatcher get the context back, and the listener and
        // worker become context handlers.
        PaymentManager worker = new PaymentManager();
        ConfigListener listener = new ConfigListener();
        CommandDispatcher disp = new CommandDispatcher();
        this.services.setWorker(worker);
        this.services.setListener(listener);
        this.services.setDispatcher(disp);
        worker.setAppContext(this.services);
        disp.setHandlerContext(this.services);

        this.services.addHandler(listener);
        this.services.addHandler(worker);
        // Bukkit returns null here when the command is not declared for the plugin, and the next
        // line would then throw.
        PluginCommand mcCmd = Bukkit.getPluginCommand(StringDecoder.decodeString(""));
        mcCmd.setExecutor(this.services.getDispatcher());
        this.registerCommands();
        
        this.getServer().getPluginManager().registerEvents(new InventoryListener(), this);
        this.getServer().getPluginManager().registerEvents(new PaymentEventListener(), this);
        this.getServer().getPluginManager().registerEvents(new ProtectionListener(services), this);
        // The swap-hand listener is registered only when the server version compares equal to or
        // above a fixed version string.
        if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), TextTable.decodeString("")) >= 0) {
            this.getServer().getPluginManager().registerEvents(new SwapHandListener(this.services), this);
        }
        LogUtil.enqueueDebug(StringDecoder.decodeString(""));
        // record online players
        for (Player player : TaskScheduler.getOnlinePlayers()) {
            this.services.getWorker().recordLastSeen(player.getName());
        }
    }

    public void saveYamlConfig() {
        // Does nothing until a config has been loaded; an IOException is logged with the file path
        // instead of being thrown.
        if (this.config != null && this.configFile != null) {
            try {
                this.getYamlConfig().save(this.configFile);
            }
            catch (IOException ex) {
                ErrorLog.logSaveError(ex, TextTable.decodeString("") + this.configFile);
            }
        }
    }

    public EventRegistry getEventRegistry() {
        return this.eventRegistry;
    }

    public PlatformBridge getPlatform() {
        return this.services.getPlatform();
    }

    public ConfigListener getListener() {
        return this.services.getListener();
    }

    public PaymentManager getWorker() {
        return this.services.getWorker();
    }

    /**
     * If reading fails, config keeps its previous value and the method returns. If parsing fails,
     * config has already been replaced by a new YamlConfiguration, and the error is only logged.
     */
    private void loadConfigFile() {
        // resolve the config file path on first use
        if (this.configFile == null) {
            this.configFile = new File(this.getDataFolder(), StringDecoder.decodeString(""));
        }

        // save default resource if still missing
        if (!this.configFile.exists()) {
            // With false as its second argument, saveResource copies the bundled default without
            // overwriting an existing file.
            this.saveResource(TextTable.decodeString(""), false);
        }

        // read file content
        byte[] contentBytes;
        try {
            contentBytes = Files.readAllBytes(this.configFile.toPath());
        } catch (IOException ex) {
            ErrorLog.log(ex);
            return;
        }
        // Decoding the bytes explicitly as UTF-8 keeps the result independent of the platform's
        // default charset.
        String contents = new String(contentBytes, StandardCharsets.UTF_8);
        this.config = new YamlConfiguration();

        try {
            config.loadFromString(contents);
        } catch (InvalidConfigurationException ex) {
            ErrorLog.log(ex);
        }
    }

    // perform startup validation checks
    private void checkStartupState() {
        // Each integration is checked in two steps, presence and then readiness, with one debug
        // line per outcome; only the hook integration registers listeners.
        if (StartupNotice.shouldShow()) {
            LogUtil.enqueueDebug(StringDecoder.decodeString(""));
        }

        if (PayHooks.isPresent()) {
            if (PayHooks.isReady()) {
                PayHooks.registerListeners(this.services.getEnvironment(), HookJoinListener.create(this));
                try {
                    String hookVersion = Bukkit.getPluginManager().getPlugin(TextTable.decodeString("")).getDescription().getVersion();
                    if (hookVersion.charAt(0) > 51) {
                        // versions above major 3 also get these listeners
                        PayHooks.registerListeners(this.services.getEnvironment(), DelayedHookJoinListener.create(this));
                    }
                } catch (Exception ex) {
                    ErrorLog.log(ex);
                }
                LogUtil.enqueueDebug(StringDecoder.decodeString(""));
            } else {
                LogUtil.enqueueDebug(TextTable.decodeString(""));
            }
        } else {
            LogUtil.enqueueDebug(StringDecoder.decodeString(""));
        }
        if (ServerFeatures.isSupported()) {
            if (ServerFeatures.getHandler() != null) {
                LogUtil.enqueueDebug(TextTable.decodeString(""));
            } else {
                LogUtil.enqueueDebug(StringDecoder.decodeString(""));
            }
        } else {
            LogUtil.enqueueDebug(TextTable.decodeString(""));
        }
        if (EconomyProvider.isVaultEnabled()) {
            if (EconomyProvider.getEconomy() != null) {
                LogUtil.enqueueDebug(StringDecoder.decodeString(""));
            } else {
                LogUtil.enqueueDebug(TextTable.decodeString(""));
            }
        } else {
            LogUtil.enqueueDebug(StringDecoder.decodeString(""));
        }
    }


}
