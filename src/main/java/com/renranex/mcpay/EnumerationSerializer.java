/*
 * Writes an Enumeration as a JSON array. Each non-null element is written by the serializer looked
 * up for its runtime class, and null elements are written directly. A context built from the
 * current one, the enumeration and its field name is set for the duration of the write. The
 * earlier context is restored in a finally block, so it comes back even when an element's write
 * throws.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Enumeration;

/**
 * Writes an {@link Enumeration} as a JSON array.
 *
 */
public final class EnumerationSerializer implements ValueSerializer {

    public static EnumerationSerializer INSTANCE = new EnumerationSerializer();

    @Override
    public void write(JsonSerializer serializer, Object receiver, Object data, java.lang.reflect.Type subtype, int sourceReference) throws IOException {
        JsonOutput out = serializer.out;

        if (receiver == null) {
            out.writeNullWithFeature(OutputFeature.WRITE_NULL_LIST_AS_EMPTY);
            return;
        }

        Type elementType = null;
        // An element type is passed down only when class names are written and the declared type
        // is parameterized; for example Enumeration<String> gives String. Otherwise each element
        // serializer receives null.
        if (out.isEnabled(OutputFeature.WRITE_CLASS_NAME) && subtype instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) subtype;
            elementType = pt.getActualTypeArguments()[0];
        }

        Enumeration e = (Enumeration) receiver;
        SerialContext context = serializer.context;
        serializer.setContext(context, receiver, data, 0);
        try {
            int i = 0;
            out.append('[');
            while (e.hasMoreElements()) {
                Object item = e.nextElement();
                // i counts the elements seen so far, so a comma precedes every element but the
                // first. After the increment, i - 1 is the current element's zero-based index,
                // passed as its field name.
                if (i++ != 0) {
                    out.append(',');
                }

                if (item == null) {
                    out.writeNull();
                    continue;
                }

                ValueSerializer serializerLocal = serializer.getSerializer(item.getClass());
                serializerLocal.write(serializer, item, i - 1, elementType, 0);
            }
            out.append(']');
        } finally {
            serializer.context = context;
        }
    }

}
