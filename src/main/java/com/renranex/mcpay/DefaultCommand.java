/*
 * Builds a BaseDefinition from DefinitionText text with the fixed values 1 and 4.
 */
package com.renranex.mcpay;

public final class DefaultCommand extends BaseDefinition {
    public DefaultCommand() {
        super(DefinitionText.decodeString(""), 1, 4);
    }
}
