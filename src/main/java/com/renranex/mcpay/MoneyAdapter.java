/*
 * Converts Moneta Money values to and from JSON through a single shared instance that holds no
 * state. Writing emits JSON null for a null value, and otherwise an object with two fields, the
 * stripped amount and the currency code. Reading takes the currency either from a string field of
 * a nested object or from a plain string, and accepts only a BigDecimal amount.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public final class MoneyAdapter implements JsonWriter, JsonReaderAdapter {
    public static final MoneyAdapter INSTANCE = new MoneyAdapter();

    @Override
    public int priority() {
        return 0;
    }

    @Override
    public void write(JsonOutput output, Object instance, Object key, Type type, int code) throws IOException {
        // Casting null does not throw in Java, so the null check below still sees a null instance.
        Money money = (Money)instance;
        if (money == null) {
            output.writeNull();
        } else {
            JsonOutputWriter jsonBuffer = output.writer;
            jsonBuffer.writeField('{', StringCipher.decode(""), money.getNumberStripped());
            jsonBuffer.writeField(',', StringVault.decode(""), money.getCurrency().getCurrencyCode());
            jsonBuffer.write(125);
        }
    }

    @Override
    public Object read(JsonInput input, Type type, Object key) {
        JsonObject object = input.readObject();
        Object value = object.get(StringCipher.decode(""));
        String currencyCode = null;
        // A nested object supplies the code through one of its string fields; a plain string is
        // used as the code itself.
        if (value instanceof JsonObject) {
            currencyCode = ((JsonObject)value).getString(StringVault.decode(""));
        } else if (value instanceof String) {
            currencyCode = (String)value;
        }

        value = object.get(StringCipher.decode(""));
        if (value instanceof BigDecimal) {
            return Money.of((BigDecimal)value, Monetary.getCurrency(currencyCode, new String[0]));
        } else {
            // Any amount that is not a BigDecimal, null included, is rejected here.
            throw new UnsupportedOperationException();
        }
    }
}
