/*
 * Checked exception for value errors, built from a message or a cause.
 */
package com.renranex.mcpay;

public class ValueException extends Exception {
    public ValueException(String message) {
        super(message);
    }

    public ValueException(Throwable cause) {
        super(cause);
    }
}
