/*
 * Reads two settings from a Bukkit configuration, one parsed as an integer and one kept as text,
 * each defaulting to an empty string when absent.
 */
package com.renranex.mcpay;

import org.bukkit.configuration.file.FileConfiguration;

public final class ConfigReader extends ConfigModule {
   private String text;
   private int parsedValue;

   public String getText() {
      return this.text;
   }

   @Override
   public void load(FileConfiguration config) {
      // The reset comes first, so a missing, empty or non-numeric value leaves -1 instead of the
      // number from an earlier load.
      this.parsedValue = -1;
      String value;
      if (null != (value = config.getString(ConfigKeys.decryptString(""), "")) && !value.isEmpty()) {
         try {
            this.parsedValue = Integer.parseInt(value);
         } catch (NumberFormatException e) {
            // not a number: the value stays -1
         }
      }

      this.text = config.getString(ConfigPaths.decryptString(""), "");
   }

   public int getParsedValue() {
      return this.parsedValue;
   }
}
