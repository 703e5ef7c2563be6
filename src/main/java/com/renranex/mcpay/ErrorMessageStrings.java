/*
 * Routes the message through join with an empty leading argument.
 */
package com.renranex.mcpay;

public final class ErrorMessageStrings extends StringSupport {

    public static String message(String message) {
        return join("", message);
    }

}
