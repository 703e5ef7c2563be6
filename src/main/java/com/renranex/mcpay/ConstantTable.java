/*
 * Holds a backwards XOR string decoder keyed by its caller, plus a lookup that maps keys 1 to 26
 * to strings from two decrypt helpers. decodeWithStackKey builds its key from whichever method
 * calls it, so the same input decodes differently at different call sites. lookup always returns
 * on the first pass, choosing DelegatingAccessor for odd keys and out-of-range keys, and
 * StringTableTwo for even keys.
 */
package com.renranex.mcpay;

public final class ConstantTable {

	/**
	 * Decodes a string from its end backwards by XOR with two alternating masks
	 * and a key made of the caller's class and method name.
	 */
	public static String decodeWithStackKey(String value) {
		// Element 1 of the fresh trace is the method that called this one, so moving a call into
		// another method or class changes the key and the result.
		StackTraceElement caller = new RuntimeException().getStackTrace()[1];
		// The key is the class name followed by the method name, because the method name is
		// inserted at index 0 of the class name.
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int keyLen = key.length();
		char[] plain = new char[value.length()];
		int evenMask = (3 ^ 5) << 3 ^ 3, oddMask = (2 << 1) ^ (5 << 4);
		// After the decrement, keyLen is the last valid key index; m walks down from it, and n
		// keeps it for wrap-around.
		keyLen--;
		int m = keyLen, n = keyLen, j = value.length() - 1;

		// Decoding runs from the last char to the first, two chars per key char. For a value of
		// length 5 and a key of length 3: chars 4 and 3 use key[2], chars 2 and 1 use key[1], and
		// char 0 uses key[0]. The odd mask goes on the first char of each pair and the even mask
		// on the second.
		while (j >= 0) {
			plain[j] = (char) (oddMask ^ (value.charAt(j) ^ key.charAt(m)));
			j--;
			if (j < 0)
				break;
			plain[j] = (char) (evenMask ^ (value.charAt(j) ^ key.charAt(m)));
			j--;
			m--;
			// When the key is used up, it restarts from its last char, so values longer than twice
			// the key length still decode.
			if (m < 0)
				m = n;
		}
		// An empty value skips the loop and gives an empty string.
		return new String(plain);
	}

	/**
	 * Keys for lookup run from 1 to 26 with no gaps; any other int takes the default branch.
	 */
	public static final int CODE_01 = 1;
	public static final int CODE_02 = 2;
	public static final int CODE_03 = 3;
	public static final int CODE_04 = 4;
	public static final int CODE_05 = 5;
	public static final int CODE_06 = 6;
	public static final int CODE_07 = 7;
	public static final int CODE_08 = 8;
	public static final int CODE_09 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final int CODE_25 = 25;
	public static final int MiaoKuaiYun_McPay = 26;

	/**
	 * Every branch passes the same literal, so the result depends only on which helper class the
	 * key selects.
	 */
	public static String lookup(int key) {
		final String emptyStr = "";
		// The loop never repeats, because each case, including default, returns.
		while (true) {
			switch (key) {
			case CODE_01:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_02:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_03:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_04:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_05:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_06:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_07:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_08:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_09:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_10:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_11:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_12:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_13:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_14:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_15:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_16:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_17:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_18:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_19:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_20:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_21:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_22:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_23:
				return DelegatingAccessor.decryptString(emptyStr);
			case CODE_24:
				return StringTableTwo.decryptString(emptyStr);
			case CODE_25:
				return DelegatingAccessor.decryptString(emptyStr);
			case MiaoKuaiYun_McPay:
				return StringTableTwo.decryptString(emptyStr);
			default:
				return DelegatingAccessor.decryptString(emptyStr);
			}
		}
	}

}
