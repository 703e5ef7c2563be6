/*
 * One-method contract mapping an input string to an output string.
 */
package com.renranex.mcpay;

public interface Decryptor {
	   String decrypt(String str);
    }
