/*
 * Builds a BaseDefinition from a decoded name and the numbers 41986 and 8, with three named
 * entries numbered 0 to 2.
 */
package com.renranex.mcpay;

public final class ColorimetryTagSet extends BaseDefinition {
    public ColorimetryTagSet() {
        super(ColorimetryNames.decodeString(""), 41986, 8);
        addEntry(0, ColorSpaceBase.decodeString(""));
        addEntry(1, ColorimetryNames.decodeString(""));
        addEntry(2, ColorSpaceBase.decodeString(""));
    }
}
