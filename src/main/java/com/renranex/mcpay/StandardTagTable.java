/*
 * Registers a named definition with the values 41990 and 8 and four tags, numbered 0 to 3, whose
 * names are decoded strings.
 */
package com.renranex.mcpay;

public final class StandardTagTable extends BaseDefinition
{
    public StandardTagTable() {
        super(ColorSpaceBase.decryptString(""), 41990, 8);
        this.defineTag(0, ErrorHandler.decryptString(""));
        this.defineTag(1, ColorSpaceBase.decryptString(""));
        this.defineTag(2, ErrorHandler.decryptString(""));
        this.defineTag(3, ColorSpaceBase.decryptString(""));
    }
}
