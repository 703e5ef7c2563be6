/*
 * TypeDescriptor subclass given an unscrambled name and fixed values 520 and 16.
 */
package com.renranex.mcpay;

public final class JpegDcTablesTag extends TypeDescriptor {
    public JpegDcTablesTag() {
        super(ValueHolder.unscramble(""), 520, 16);
    }
}
