/*
 * Node of a byte-indexed lookup tree: the no-argument constructor makes an inner node with 256
 * child slots, the other a leaf holding a code and a bit count.
 */
package com.renranex.mcpay;

public final class CodeNode {

    public final CodeNode[] children;
    public final int code;
    public final int bits;

    public CodeNode(int code, int bits) {
        this.children = null;
        this.code = code;
        // Only the low three bits are kept and 0 becomes 8, so 8 or 16 give 8 and 11 gives 3.
        bits &= 0x7;
        if (bits == 0) {
            bits = 8;
        }
        this.bits = bits;
    }

    public CodeNode() {
        this.children = new CodeNode[256];
        this.code = 0;
        this.bits = 0;
    }
}
