/*
 * A HashMap subclass that fills itself with eight key/value pairs on construction, decoding each
 * key with CacheEntry.decodeString and each value with EntryValueStrings.decodeString. If two
 * decoded keys are equal, the later put replaces the earlier value, so the map may hold fewer than
 * eight entries.
 */
package com.renranex.mcpay;

import java.util.HashMap;

public final class DefaultEntryMap extends HashMap {

    public DefaultEntryMap() {
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
            this.put(CacheEntry.decodeString(""), EntryValueStrings.decodeString(""));
        }
}
