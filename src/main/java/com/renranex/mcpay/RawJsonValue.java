/*
 * Writes its value as plain JSON or, when rawJson is set, as that text followed by the value
 * wrapped in parentheses.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes the value alone, or as rawJson(value) when rawJson is set.
 */
@Deprecated
public final class RawJsonValue implements JsonWritable {
    private static final String rawMarker = BlockGrid.decodeText("");

    private static final int serializeFlags = SerializeOption.PREFIXED.mask;
    private String rawJson;
    private Object value;

    @Override
    public void write(FilterContext context, Object fieldName, Type type, int features) throws IOException {
        JsonOutput out = context.out;
        // With no rawJson the value goes to the context unchanged, and no prefix or parentheses
        // are written.
        if (this.rawJson == null) {
            context.writeValue(this.value);
            return;
        }
        // An extra prefix is written first when the PREFIXED option is set either in this call's
        // features or on the output itself.
        if ((features & serializeFlags) != 0 || out.isEnabled(serializeFlags)) {
            out.write(JsonText.decodeString(""));
        }
        out.write(this.rawJson);
        // 40 and 41 are the character codes of '(' and ')', which enclose the value.
        out.write(40);
        context.writeValue(this.value);
        out.write(41);
    }

    public String getRawJson() {
        return rawJson;
    }

    public Object getValue() {
        return value;
    }

    public void setRawJson(String str) {
        this.rawJson = str;
    }

    public void setValue(Object obj) {
        this.value = obj;
    }

    public RawJsonValue(Object obj) {
        this.value = obj;
    }

}
