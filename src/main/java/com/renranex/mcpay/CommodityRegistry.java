/*
 * Keeps the in-memory catalogue of commodities keyed by integer id, filled one entry at a time
 * through register and put or in bulk by reload, which asks PayClient for the listing and waits
 * for it. Every call to put rebuilds two sorted snapshot lists, one of all entries and one of
 * entries not hidden, and then fires the plugin's event registry so listeners can read the new
 * state. Readers get unmodifiable views of whichever snapshot is current. The lists are replaced
 * rather than edited, so a view obtained earlier keeps showing the old snapshot.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class CommodityRegistry
{
    private static final Object lock;
    private static List visible;
    private static List all;
    private static final Map entries;
    
    static {
        lock = new Object();
        entries = new ConcurrentHashMap();
    }
    
    /**
     * Returns the live map itself, not a copy; writes made through it skip refreshLists, so the
     * snapshot lists miss them.
     */
    public static Map getEntries() {
        return CommodityRegistry.entries;
    }
    
    public static List getVisible() {
        return Collections.unmodifiableList(CommodityRegistry.visible);
    }
    
    /**
     * Builds a CommodityInfo from the buffer's fields and stores it under its own id through put,
     * whose priority rules decide whether it is kept.
     */
    public static void register(final JsonBuffer entrySource) {
        final CommodityInfo commodityInfo;
        put((commodityInfo = new CommodityBuilder(entrySource.getInt(StringDecoderA.decodeString("")), entrySource.getInt(StringDecoderA.decryptString("")))
                .setCount(entrySource.getInt(StringDecoderA.decodeString(""))).setLabel(entrySource.getString(StringDecoderA.decryptString(""))).setDescription(entrySource.
                        getString(StringDecoderA.decodeString(""))).setPrice(entrySource.getString(StringDecoderA.decryptString(""))).
                        setIcon(entrySource.getString(StringDecoderA.decodeString(""))).setEnabled(entrySource.getBoolean(StringDecoderA.decryptString(""))).build()).
                        getId(), commodityInfo);
    }
    
    public static List getAll() {
        return Collections.unmodifiableList(CommodityRegistry.all);
    }
    
    /**
     * Null removes the id. A new id is stored only when its priority is 0. An existing entry is
     * replaced only by one of strictly higher priority: a stored priority of 2 is replaced by 3
     * but not by 2.
     */
    public static synchronized void put(final int id, final CommodityInfo commodityInfo) {
        synchronized (CommodityRegistry.entries) {
            try {
                if (commodityInfo == null) {
                    CommodityRegistry.entries.remove(id);
                    return;
                }
                final CommodityInfo info;
                if ((info = getInfo(id)) == null) {
                    if (commodityInfo.getPriority() == 0) {
                        CommodityRegistry.entries.put(id, commodityInfo);
                    }
                    return;
                }
                if (commodityInfo.getPriority() > info.getPriority()) {
                    CommodityRegistry.entries.put(id, commodityInfo);
                }
            }
            finally {
                // Runs on every path, including removals and rejected entries, so each call
                // rebuilds the snapshots and fires the event.
                refreshLists();
            }
        }
    }
    
    public static void reload() {
        synchronized (CommodityRegistry.lock) {
            // Waits at most 60 seconds; a timeout or failure is logged, and the event still fires
            // in finally.
            final Future future = PayClient.getInstance().listCommodities(1, -1, new ReloadTask());
            try {
                future.get(60L, TimeUnit.SECONDS);
                LogUtil.enqueueDebug(StringDecoderA.decodeString(""));
            }
            catch (Exception e) {
                LogUtil.enqueueLog(StringDecoderA.decryptString(""));
                ErrorLog.log(e);
            }
            finally {
                if (CommodityRegistry.visible == null) {
                    CommodityRegistry.visible = new ArrayList();
                }
                McPayPlugin.instance.getEventRegistry().fire();
            }
        }
    }
    
    private static void refreshLists() {
        ArrayList<CommodityInfo> list;
        synchronized (CommodityRegistry.entries) {
            list = new ArrayList<CommodityInfo>(CommodityRegistry.entries.values());
        }
        Collections.sort(list);
        CommodityRegistry.all = list;
        list = new ArrayList<CommodityInfo>(list);
        final Iterator<CommodityInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isHide()) {
                iterator.remove();
            }
        }
        Collections.sort(list);
        CommodityRegistry.visible = list;
        McPayPlugin.instance.getEventRegistry().fire();
    }
    
    public static CommodityInfo getInfo(final int id) {
        synchronized (CommodityRegistry.entries) {
            return (CommodityInfo)CommodityRegistry.entries.get(id);
        }
    }
}
