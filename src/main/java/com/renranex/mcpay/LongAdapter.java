/*
 * Converts Long values to and from JSON through the writer and parser objects it is handed.
 * serialize may add an 'L' suffix, and deserialize turns the current token into a Long, a
 * converted number or an AtomicLong. Any exception during reading is wrapped with the field name.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

import org.lansafen.mcpay.util.json.Commodity;

public final class LongAdapter implements JsonSerializer,
		JsonDeserializer {
	/**
	 * The class keeps no state of its own, so one shared instance serves all calls.
	 */
	public static LongAdapter MiaoKuaiYun_McPay = new LongAdapter();

	@Override
	public void serialize(FilterContext serializer, Object object,
			Object fieldName, Type fieldType, int features)
			throws IOException {

		final JsonWriter out = serializer.writer;

		// A null value writes a null under the NULL_VALUE feature and skips the suffix logic.
		if (object == null) {
			out.writeNull(SerializeFeature.NULL_VALUE);
			return;
		}

		final long l = ((Long) object).longValue();
		out.writeLong(l);

		// The suffix is added only when LONG_SUFFIX is on, the value fits in an int, and the
		// declared type is not Long or long. For example, 5 in an Object field writes 5L, while
		// 5000000000 gets no suffix.
		if (out.isEnabled(SerializeFeature.LONG_SUFFIX)
				&& l <= Integer.MAX_VALUE && l >= Integer.MIN_VALUE) {
			if (fieldType != Long.class && fieldType != long.class) {
				out.write('L');
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renranex.mcpay.JsonDeserializer#deserialize(com.renranex.mcpay.
	 * JsonReader, java.lang.reflect.Type, java.lang.Object)
	 */
	@Override
	public Object deserialize(JsonReader parser, Type type, Object fieldName) {

		final JsonParser lexer = parser.lexer;

		Object val = null;

		try {
			int token = lexer.currentToken();
			// For token codes 2 and 3, the lexer is advanced after the value is read, so the
			// parser moves past it.
			if (token == 2) {
				long longValue = lexer.longValue();
				lexer.nextToken(16);

				val = Long.valueOf(longValue);
			} else if (token == 3) {
				BigDecimal decimalValue = lexer.decimalValue();
				val = NumberConverter.convertDecimal(decimalValue);

				lexer.nextToken(16);
			} else {
				// For other tokens, parsing is left to the parser and the result goes through
				// NumberConverter; a null conversion returns null right away.
				if (token == 12) {
					JsonBuffer jsonBuffer = new JsonBuffer(true);
					parser.readInto(jsonBuffer);

					val = NumberConverter.convert(jsonBuffer);
				} else {
					val = NumberConverter.convert(parser.readValue());
				}
				if (val == null) {
					return null;
				}
			}
		} catch (Exception ex) {
			// The message is a decoded prefix followed by the field name, and the original
			// exception is kept as the cause.
			throw new ClobReadException(
					new StringBuilder().insert(0, Commodity.decodeString("")).append(fieldName).toString(), ex);
		}
		// Callers that ask for AtomicLong get a new wrapper around the long value of the number
		// that was read.
		if (type == AtomicLong.class) {
			return new AtomicLong(((Number) val).longValue());
		}
		return val;
	}

	@Override
	public int getJsonType() {
		return 2;
	}

}
