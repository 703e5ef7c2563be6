/*
 * Manages YAML configuration files under the plugin's data folder. loadConfig copies a bundled
 * default from the jar when a file is absent, then parses it as UTF-8 and returns null on failure.
 * prepare feeds the language file to LocaleManager and loads PluginConfig. getConfig lazily builds
 * one ConfigReader and caches it in the configs map under its file name, and reloadAll re-applies
 * every cached module before saving PluginConfig. applyConfig is the shared step that loads a file
 * and pushes it into a ConfigModule.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class ConfigManager {
    /**
     * Maps a file name to the ConfigModule filled from it; entries are added only inside
     * getConfig's synchronized block.
     */
    private final Map configs = new HashMap();
    private final Path dataFolder;
    private final ClassLoader classLoader;
    private final McPayPlugin plugin;

    public ConfigManager(McPayPlugin plugin) {
        this.plugin = plugin;
        // The plugin's own class loader is used so getResourceAsStream finds files packaged inside
        // the plugin jar.
        this.classLoader = plugin.getClass().getClassLoader();
        this.dataFolder = plugin.getDataFolder().toPath();
    }

    /* 将插件 jar 中的默认文件复制到数据目录 */
    private void saveDefault(String filename) {
        Path targetPath = this.dataFolder.resolve(filename);
        // Existing files are never overwritten; if the jar has no such resource nothing is
        // written, and loadConfig then fails to read the file and returns null.
        if (!Files.exists(targetPath)) {
            InputStream in = this.classLoader.getResourceAsStream(filename);
            if (in != null) {
                // try-with-resources on the already opened stream closes it whether the copy
                // succeeds or throws.
                try (in) {
                    // Parent directories are created first so names containing subfolders can be
                    // copied; if the target appears in the meantime, Files.copy throws and the
                    // error is only logged.
                    Files.createDirectories(targetPath.getParent());
                    Files.copy(in, targetPath);
                } catch (IOException e) {
                    ErrorLog.log(e);
                }
            }
        }
    }


    private FileConfiguration loadConfig(String filename) {
        // 检查文件是否存在。如果不存在，则从 plugin jar 中拷贝默认配置到数据目录
        Path configFile = this.dataFolder.resolve(filename);
        if (Files.notExists(configFile)) {
            this.saveDefault(filename);  // 存在时会跳过，不会覆盖用户配置
        }

        try {
            // 从 Files API 同步读取全部字节，然后从 UTF-8 字节构建 YamlConfiguration
            byte[] data = Files.readAllBytes(configFile);
            YamlConfiguration config = new YamlConfiguration();
            config.loadFromString(new String(data, StandardCharsets.UTF_8));
            return config;
        } catch (Exception e) {
            // 捕获任何异常，记录日志并返回 null
            ErrorLog.log(e);
            // Callers must cope with null: applyConfig skips loading, while prepare passes the
            // value straight to setLang.
            return null;
        }
    }



    /* 创建数据目录 */
    public void initialize() {
        try {
            // createDirectories does nothing when the folder already exists, so calling initialize
            // again is harmless.
            Files.createDirectories(this.dataFolder);
        } catch (IOException e) {
            ErrorLog.log(e);
        }
    }

    /* 载入语言文件与插件设置 */
    public void prepare() {
        FileConfiguration lang = this.loadConfig(ConfigFileText.decodeString(""));
        // The language file is read fresh here and never stored in the configs map, so reloadAll
        // does not refresh it.
        LocaleManager.getInstance().setLang(lang);
        PluginConfig.load(this.plugin);
    }

    /* 获取默认配置 */
    public ConfigReader getConfig() {
        // 双重检查锁定模式
        String groupName = ConfigFileText.decodeString("");
        ConfigModule group = (ConfigModule)this.configs.get(groupName);
        // The first lookup is a fast path; the second lookup under the lock stops two threads from
        // each creating and loading a reader.
        if (group == null) {
            synchronized (this.configs) {
                // 再次检查
                group = (ConfigModule)this.configs.get(groupName);
                if (group == null) {
                    // 不存在则创建新的
                    group = new ConfigReader();
                    // If loading fails, the empty reader is still cached, and a later reloadAll
                    // tries the file again.
                    this.applyConfig(groupName, group);
                    this.configs.put(groupName, group);
                }
            }
        }
        // The cast holds because the only value ever stored under this key is the ConfigReader
        // created above.
        return (ConfigReader)group;
    }

    /* 重新加载所有配置 */
    public void reloadAll() {
        // 遍历所有已加载的配置并重新加载其值
        for (Iterator iterator = this.configs.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry cacheEntry = (Map.Entry)iterator.next();
            this.applyConfig((String)cacheEntry.getKey(), (ConfigModule)cacheEntry.getValue());
        }
        PluginConfig.save();
    }

    /* 重新加载配置 */
    private void applyConfig(String groupName, ConfigModule group) {
        FileConfiguration config = this.loadConfig(groupName);
        // Null means the read or the parse failed; the module then keeps its previous values
        // rather than being cleared.
        if (config != null) {
            // 将配置数据加载到对象中
            group.load(config);
        }
    }

    // 自动生成的解密方法
    public static String decodeString(String encrypted) {
        int firstMask = 5 << 4 ^ 5;
        int secondMask = 4 << 4 ^ 3;
        StackTraceElement ste = new RuntimeException().getStackTrace()[1];
        // Here the key is the method name followed by the class name, the reverse of the
        // AbstractMenu variant, and the masks differ too.
        StringBuffer sb = new StringBuffer(ste.getMethodName()).append(ste.getClassName());
        String key = sb.toString();
        int al = key.length();
        int kl2 = al - 1;
        int kl = al - 1;
        int el1 = encrypted.length();
        char[] array = new char[el1];
        int i2 = el1 - 1;
        // 循环解密
        while (i2 >= 0) {
            array[i2] = (char) ((firstMask ^ (encrypted.charAt(i2) ^ key.charAt(kl))));
            i2--;
            if (i2 < 0) {
                break;
            }
            array[i2] = (char) ((secondMask ^ (encrypted.charAt(i2) ^ key.charAt(kl))));
            i2--;
            kl2--;
            kl = kl2;
            if (kl2 < 0) {
                kl2 = al - 1;
                kl = kl2;
            }
        }
        // Return result
        return new String(array);
    }
}
