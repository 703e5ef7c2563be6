/*
 * Executing renders the row's store into a new StringBuilder at depth 5 and returns the string
 * appendTo gives back.
 */
package com.renranex.mcpay;

public final class RowChannel extends Channel {
    private static final int DEPTH = 5;

    public RowChannel(BarcodeRow row) {
        super(row);
    }

    @Override
    public String execute() throws ChannelException, StoreException {
        StringBuilder builder = new StringBuilder();
        return this.getStore().appendTo(builder, DEPTH);
    }
}
