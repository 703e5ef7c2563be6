/*
 * Writes throwables to the Bukkit server logger at WARNING level, with either the error's own text
 * or a given message.
 */
package com.renranex.mcpay;

import java.util.logging.Level;

import org.bukkit.Bukkit;

/**
 * Writes the plug-in's errors to the server log.
 */
public final class ErrorLog {

	private ErrorLog() {
	}

	public static void log(Throwable error) {
		// The error's toString becomes the message; a null error logs as "null".
		Bukkit.getLogger().log(Level.WARNING, String.valueOf(error), error);
	}

	public static void logSaveError(Throwable error, String message) {
		Bukkit.getLogger().log(Level.WARNING, message, error);
	}
}
