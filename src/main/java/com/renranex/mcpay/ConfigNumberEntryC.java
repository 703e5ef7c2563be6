/*
 * Fixed BaseDefinition built from a ClobKeyStrings-decrypted string, 12 and 4.
 */
package com.renranex.mcpay;

public final class ConfigNumberEntryC extends BaseDefinition {
    public ConfigNumberEntryC() {
        super(ClobKeyStrings.decrypt(""), 12, 4);
    }
}
