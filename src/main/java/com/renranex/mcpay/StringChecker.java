/*
 * Narrows a Checker to accepting or rejecting one String value.
 */
package com.renranex.mcpay;

public interface StringChecker extends Checker {
    boolean accepts(String value);
}
