/*
 * Deprecated SerializerConfig whose put just returns putSerializer's result.
 */
package com.renranex.mcpay;

@Deprecated
public final class LegacySerializerConfig extends SerializerConfig {

    public final boolean put(Class type, ValueSerializer provider) {
        return super.putSerializer(type, provider);
    }

}
