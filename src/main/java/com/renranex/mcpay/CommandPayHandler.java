/*
 * Delivers an order by dispatching its command as the server console. Each step is appended to the
 * data list, and the method returns whether Bukkit reported that the command ran.
 */
package com.renranex.mcpay;

import java.util.ArrayList;

import org.bukkit.Bukkit;

public final class CommandPayHandler extends PayHandler {

    @Override
    public String getName() {
        return MessageStrings.decrypt("");
    }

    @Override
    public boolean deliver(ArrayList data, String playerName, String command) {
        try {
            data.add(PromptStrings.decrypt("") + command);
            // dispatchCommand returns false when no command handled the line.
            if (Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command)) {
                data.add(MessageStrings.decrypt(""));
                return true;
            }
            data.add(MessageStrings.decrypt(""));
            return false;
        } catch (Throwable t) {
            data.add(MessageStrings.decrypt("") + t.getMessage() + PromptStrings.decrypt(""));
            ErrorLog.log(t);
            return false;
        }
    }
}
