/*
 * Converts Optional, OptionalInt, OptionalLong and OptionalDouble values to and from serialized
 * form, acting as both writer and deserializer through one shared INSTANCE. On write, an empty
 * container becomes null and a present one writes its contained value. On read, a null parsed
 * value becomes the matching empty container.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

public final class OptionalTypeAdapter implements ValueWriter,TypeDeserializer{

    public static OptionalTypeAdapter INSTANCE = new OptionalTypeAdapter();

    @Override
    public void write(FilterContext filterContext, Object object, Object fieldName, Type fieldType,
            int features) throws IOException {
        // A null reference and an empty optional produce the same output, so the difference is
        // lost on a round trip.
        if (object == null) {
        	filterContext.writeNull();
        	return;
        }

        Object originalObject;
        // The contained value goes through writeValue, so how it is written depends on its own
        // runtime type.
        if (object instanceof Optional) {
        	Optional<?> optional = (Optional<?>) object;
            originalObject = optional.isPresent() ? optional.get() : null;
            filterContext.writeValue(originalObject);
            return;
        }

        if (object instanceof OptionalDouble) {
        	OptionalDouble optionalDouble = ((OptionalDouble) object);
            if (optionalDouble.isPresent()) {
                double asDouble = optionalDouble.getAsDouble();
                filterContext.writeValue(asDouble);
            } else {
            	filterContext.writeNull();
            }
            return;
        }

        if (object instanceof OptionalInt) {
        	OptionalInt optionalInt = ((OptionalInt) object);
            if (optionalInt.isPresent()) {
                int asInt = optionalInt.getAsInt();
                // Int and long values skip writeValue and go straight to the output writer, unlike
                // the double branch above.
                filterContext.out.writeInt(asInt);
            } else {
            	filterContext.writeNull();
            }
            return;
        }
        
        if (object instanceof OptionalLong) {
        	OptionalLong optionalLong = ((OptionalLong) object);
            if (optionalLong.isPresent()) {
                long asLong = optionalLong.getAsLong();
                filterContext.out.writeLong(asLong);
            } else {
            	filterContext.writeNull();
            }
            return;
        }
        // Any other runtime type fails with a ClobReadException whose message ends with the
        // object's class.
        throw new ClobReadException(OptionalErrors.decodeString("") + object.getClass());
    }

	@Override
	public Object read(ValueParser context, Type type, Object fieldName) {
		Object objVal;

        if (type == OptionalInt.class) {
            // The value is parsed as Integer and then coerced; a null result maps to
            // OptionalInt.empty(). The long and double branches below follow the same pattern.
            Integer intValue = NumberConverter.castToInteger(context.parseAs(Integer.class));
            if (intValue == null) {
                return OptionalInt.empty();
            }
            return OptionalInt.of(intValue);
        }

        if (type == OptionalLong.class) {
            Long longValue = NumberConverter.castToLong(context.parseAs(Long.class));
            if (longValue == null) {
                return OptionalLong.empty();
            }
            return OptionalLong.of(longValue);
        }

        if (type == OptionalDouble.class) {
            Double doubleValue = NumberConverter.castToDouble(context.parseAs(Double.class));
            if (doubleValue == null) {
                return OptionalDouble.empty();
            }

            return OptionalDouble.of(doubleValue);
        }

        // For a plain Optional, the declared type goes through unwrapType before its contents are
        // parsed.
        type = NumberConverter.unwrapType(type);
        objVal = context.parseObject(type);
        // Optional.of rejects null, so this check must come first.
        if (objVal == null) {
            return Optional.empty();
        }

        return Optional.of(objVal);

	}

	@Override
	public int getOrder() {
		return 12;
	}

}
