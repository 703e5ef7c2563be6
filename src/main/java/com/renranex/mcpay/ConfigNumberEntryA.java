/*
 * Fixed BaseDefinition built from a ClobKeyStrings-decrypted string, 33432 and 4.
 */
package com.renranex.mcpay;

public final class ConfigNumberEntryA extends BaseDefinition {
    public ConfigNumberEntryA() {
        super(ClobKeyStrings.decrypt(""), 33432, 4);
    }
}
