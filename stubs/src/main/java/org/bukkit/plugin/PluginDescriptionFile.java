// Stand-in for the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): only the members the plug-in calls.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Object> commands;

    /**
     * Unlike Bukkit, which reads these values from plugin.yml, this stub takes each field,
     * commands included, as an argument.
     */
    public PluginDescriptionFile(String name, String version, String main, Map<String, Object> commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = commands == null ? Collections.emptyMap() : commands;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Object> getCommands() {
        return commands;
    }
}
