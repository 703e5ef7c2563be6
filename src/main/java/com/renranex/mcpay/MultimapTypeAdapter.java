package com.renranex.mcpay;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultimapTypeAdapter implements TypeDeserializer, JsonDeserializer {

    public static MultimapTypeAdapter INSTANCE = new MultimapTypeAdapter();

    /**
     * Deserializes an ArrayListMultimap from the parsed map; other types give null.
     *
     * @param parser     the parser
     * @param targetType the target type
     * @param fieldName  the field name
     * @return the multimap, or null
     */
    @Override
    public Object deserialize(JsonReader parser, Type targetType, Object fieldName) {
        Type type = targetType;

        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (type == ArrayListMultimap.class) {
            ArrayListMultimap multimap = ArrayListMultimap.create();
            for (Map.Entry entry : (Set<Map.Entry>) parser.getMap().entrySet()) {
                Object value;
                if ((value = entry.getValue()) instanceof Collection) {
                    multimap.putAll(entry.getKey(), (List) value);
                } else {
                    multimap.put(entry.getKey(), value);
                }
            }
            return multimap;
        }
        return null;
    }

    /**
     * Serializes a multimap as its map view.
     *
     * @param writer the writer
     * @param value  the value
     * @param other  the other
     * @param type   the type
     * @param flags  the flags
     * @throws IOException the io exception
     */
    @Override
    public void serialize(JsonWriter writer, Object value, Object other, Type type, int flags) throws IOException {
        JsonWriter out;

        out = writer;
        other = out.output;
        if (value instanceof Multimap) {
            out.writeMap(((Multimap) value).asMap());
        }
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
