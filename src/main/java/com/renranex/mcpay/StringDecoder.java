/*
 * Forwards each value to the inherited decodeWithKey with a fixed key literal.
 */
package com.renranex.mcpay;

public final class StringDecoder extends StringBase {

	public static String decodeString(String value) {
		return decodeWithKey("", value);
	}

}
