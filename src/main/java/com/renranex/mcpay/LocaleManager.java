/*
 * Process-wide singleton holding one language FileConfiguration, an empty YamlConfiguration until
 * setLang replaces it.
 */
package com.renranex.mcpay;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the language file that ConfigManager loads.
 */
public final class LocaleManager {
	private static final LocaleManager instance = new LocaleManager();
	private FileConfiguration lang = new YamlConfiguration();

	private LocaleManager() {
	}

	public static LocaleManager getInstance() {
		return instance;
	}

	/**
	 * Returns the same instance, so getInstance().getSettings() is the singleton itself.
	 */
	public LocaleManager getSettings() {
		return this;
	}

	public FileConfiguration getLang() {
		return this.lang;
	}

	/**
	 * Swaps the reference only; callers that already fetched getLang keep the old object.
	 */
	public void setLang(FileConfiguration lang) {
		this.lang = lang;
	}
}
