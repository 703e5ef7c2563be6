/*
 * Fixed BaseDefinition built from a DefinitionStrings-decrypted string, 269 and 4.
 */
package com.renranex.mcpay;

public final class ConfigNumberEntryB extends BaseDefinition {
    public ConfigNumberEntryB() {
        super(DefinitionStrings.decrypt(""), 269, 4);
    }
}
