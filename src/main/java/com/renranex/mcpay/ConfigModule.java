package com.renranex.mcpay;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A group of settings that ConfigManager loads from its file.
 */
public abstract class ConfigModule {

	public abstract void load(FileConfiguration config);
}
