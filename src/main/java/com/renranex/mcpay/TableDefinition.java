/*
 * BaseDefinition with a decoded name and fixed numbers, plus three decoded entries keyed 1, 2 and
 * 3.
 */
package com.renranex.mcpay;

public final class TableDefinition
extends BaseDefinition
{
    public TableDefinition() {
        super(NoProxySelector.decodeString(""), 296, 8);
        this.addEntry(1, StringPool.decodeString(""));
        this.addEntry(2, NoProxySelector.decodeString(""));
        this.addEntry(3, StringPool.decodeString(""));
    }
}
