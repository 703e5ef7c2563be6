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
        if (object == null) {
        	filterContext.writeNull();
        	return;
        }

        Object originalObject;
        Object value;
        if (object instanceof Optional) {
        	Optional<?> optional = (Optional<?>) object;
            value = optional;
            originalObject = ((Optional<?>) value).isPresent() ? ((Optional<?>) value).get() : null;
            filterContext.writeValue(originalObject);
            return;
        }

        if (object instanceof OptionalDouble) {
        	OptionalDouble optionalDouble = ((OptionalDouble) object);
            value = optionalDouble;
            if (((OptionalDouble) value).isPresent()) {
                double asDouble = ((OptionalDouble) value).getAsDouble();
                filterContext.writeValue(asDouble);
            } else {
            	filterContext.writeNull();
            }
            return;
        }

        if (object instanceof OptionalInt) {
        	OptionalInt optionalInt = ((OptionalInt) object);
            value = optionalInt;
            if (((OptionalInt) value).isPresent()) {
                int asInt = ((OptionalInt) value).getAsInt();
                filterContext.out.writeInt(asInt);
            } else {
            	filterContext.writeNull();
            }
            return;
        }
        
        if (object instanceof OptionalLong) {
        	OptionalLong optionalLong = ((OptionalLong) object);
            value = optionalLong;
            if (((OptionalLong) value).isPresent()) {
                long asLong = ((OptionalLong) value).getAsLong();
                filterContext.out.writeLong(asLong);
            } else {
            	filterContext.writeNull();
            }
            return;
        }
        throw new ClobReadException(OptionalErrors.decodeString("") + object.getClass());
    }

	@Override
	public Object read(ValueParser context, Type type, Object fieldName) {
		Object objVal;

        if (type == OptionalInt.class) {
            Integer intValue = NumberConverter.castToInteger((objVal = context.parseAs(Integer.class)));
            if (intValue == null) {
                return OptionalInt.empty();
            }
            return OptionalInt.of(intValue);
        }

        if (type == OptionalLong.class) {
            Long longValue = NumberConverter.castToLong((objVal = context.parseAs(Long.class)));
            if (longValue == null) {
                return OptionalLong.empty();
            }
            return OptionalLong.of(longValue);
        }

        if (type == OptionalDouble.class) {
            Double doubleValue = NumberConverter.castToDouble(objVal = context.parseAs(Double.class));
            if (doubleValue == null) {
                return OptionalDouble.empty();
            }

            return OptionalDouble.of(doubleValue);
        }

        type = NumberConverter.unwrapType(type);
        objVal = context.parseObject(type);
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
