/*
 * Parses JSON into a Java array when asked for a generic array type such as T[] or List<String>[].
 * Concrete classes are handed to the parser's typed parseObject. Broad supertypes and any other
 * Type go to the untyped parse with the field name.
 */
package com.renranex.mcpay;

import java.io.Closeable;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializer for generic array types; other types are delegated to the
 * parser.
 */
public final class ArrayInstanceCreator implements ValueDeserializer {

    public static final ArrayInstanceCreator INSTANCE = new ArrayInstanceCreator();

    @SuppressWarnings("unchecked")
    @Override
    public Object deserialize(JsonValueParser parser, Type type, Object fieldName) {
        if (type instanceof GenericArrayType) {
            GenericArrayType arrayType = (GenericArrayType) type;

            Type componentType = arrayType.getGenericComponentType();
            if (componentType instanceof TypeVariable) {
                TypeVariable typeVar = (TypeVariable) componentType;
                // A type variable is replaced by its first declared bound, so T extends Number
                // yields a Number[]; an unbounded T has bound Object and yields Object[].
                componentType = typeVar.getBounds()[0];
            }

            List list = new ArrayList();
            parser.parseArray(componentType, list);

            // The array is sized to the parsed element count, so toArray fills it in place instead
            // of allocating a new one.
            Object[] array = (Object[]) Array.newInstance(TypeUtil.rawClass(componentType), list.size());
            list.toArray(array);
            return array;
        }

        if (type instanceof Class) {
            Class target = (Class) type;
            // Object, Serializable, Cloneable, Closeable and Comparable do not name one concrete
            // class, so they skip parseObject and fall through to parser.parse with the field
            // name.
            if (!(target == Object.class || target == Serializable.class || target == Cloneable.class || target == Closeable.class || target == Comparable.class)) {
                return parser.parseObject(type);
            }
        }

        return parser.parse(fieldName);
    }

    @Override
    public int getExpectedToken() {
        return 12;
    }

}
