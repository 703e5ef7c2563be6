/*
 * Serializes JsonValue objects by writing their toJsonString text straight to the context's
 * JsonOutput, or a JSON null for null. One shared instance lives in the static field.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Type;

public final class JsonWriterAdapter implements JsonWriter {
    public static JsonWriterAdapter MiaoKuaiYun_McPay = new JsonWriterAdapter();

    @Override
    public void writeJson(final FilterContext filterContext, final Object object, final Object fieldName, final Type fieldType, final int features) throws IOException {
        JsonOutput jsonOutput = filterContext.jsonOutput;
        if (object == null) {
            jsonOutput.writeNull();
        } else {
            // Any non-null object that is not a JsonValue fails here with ClassCastException.
            JsonValue jsonValue = (JsonValue)object;
            jsonOutput.write(jsonValue.toJsonString());
        }
    }
}
