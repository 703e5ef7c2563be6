// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): only the members the plug-in calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of one event class; the stand-in's plugin manager fills it.
 */
public class HandlerList {
    private final List<Object[]> handlers = new ArrayList<>();

    public synchronized void register(Listener listener, java.lang.reflect.Method method) {
        handlers.add(new Object[] {listener, method});
    }

    public synchronized List<Object[]> getRegistered() {
        return new ArrayList<>(handlers);
    }
}
