/*
 * A BaseItem subclass that passes a name, 277 and 8 to its parent.
 */
package com.renranex.mcpay;

public final class SamplesPerPixelTag extends BaseItem {
    public SamplesPerPixelTag() {
        super(ShovelItemText.decodeString(""), 277, 8);
    }
}
