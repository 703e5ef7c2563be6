/*
 * Static helpers that decode a string keyed on its caller and create empty raw HashSet or
 * LinkedHashSet instances.
 */
package com.renranex.mcpay;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetFactory
{
  /*
   * Decodes a string using the calling class and method name as the key.
   */
  public static String decodeString(String s)
  {
    StackTraceElement el = new RuntimeException().getStackTrace()[1];
    // The key is the class name followed by the method name, the opposite order to
    // MathUtil.decodeString.
    String callerId = new StringBuffer(el.getMethodName()).insert(0, el.getClassName()).toString();
    int keyIdx = callerId.length() - 1;

    final int maskLow  = 5 << 4 ^ 5 << 1;
    // Both masks are the same, so every character is XORed with the same constant as well as its
    // key character.
    final int maskHigh = 5 << 4 ^ 5 << 1;

    char[] result = new char[s.length()];
    int keyPos = keyIdx;
    int keyStart = keyIdx;

    for (int inPos = s.length() - 1, outPos = inPos; outPos >= 0; ) {
      result[outPos--] = (char)(maskLow ^ (s.charAt(inPos--) ^ callerId.charAt(keyPos)));
      // For an odd-length input, the loop ends after the single leading character.
      if (outPos < 0) break;
      result[outPos--] = (char)(maskHigh ^ (s.charAt(inPos--) ^ callerId.charAt(keyPos--)));
      // Once the key is used up it restarts from its last character.
      if (keyPos < 0) keyPos = keyStart;
    }

    return new String(result);
  }

  public static Set newHashSet() {
    return new HashSet();
  }
  
  /**
   * Unlike newHashSet, this set iterates in insertion order.
   */
  public static Set newLinkedHashSet() {
    return new LinkedHashSet();
  }
}
