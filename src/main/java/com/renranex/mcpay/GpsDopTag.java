/*
 * BaseDefinition given a stack-keyed decoded name and fixed values 11 and 32.
 */
package com.renranex.mcpay;

public final class GpsDopTag extends BaseDefinition {
    public GpsDopTag() {
        super(ConstantTable.decodeWithStackKey(""), 11, 32);
    }
}
