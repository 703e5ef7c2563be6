/*
 * Declares a filter contract: report an integer code and act on a FilterContext.
 */
package com.renranex.mcpay;

public interface ByteStreamFilter {
    int getFilterCode();

    void applyFilter(FilterContext context);
}
