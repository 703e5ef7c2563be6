/*
 * Static helpers that keep no state: a string decoder keyed on its caller, plus rounding,
 * Euclidean distance and array sum. The private constructor stops the class from being
 * instantiated.
 */
package com.renranex.mcpay;

public final class MathUtil
{
  private MathUtil()
  {
  
  }

  /*
   * Decodes a string using the calling method and class name as the key.
   */
  public static String decodeString(String s) {
    // Frame 1 is whoever called decodeString, so the key is that method's name followed by its
    // class name, and the same input decodes differently from another caller.
    StackTraceElement caller = new RuntimeException().getStackTrace()[1];
    String callerId = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
    int keyIdx = callerId.length() - 1;

    final int maskLow  = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
    final int maskHigh = (2 ^ 5) << 4 ^ (3 << 1);
    char[] chars = new char[s.length()];

    int keyPos = keyIdx;
    int keyStart = keyIdx;
    int inPos = chars.length - 1;
    int outPos = inPos;

    while (outPos >= 0) {
      // Characters are taken from the end in pairs. Both characters of a pair share one key
      // character, the first XORed with maskLow and the second with maskHigh. The key then steps
      // back and wraps to its end.
      chars[outPos--] = (char)(maskLow ^ (s.charAt(inPos--) ^ callerId.charAt(keyPos)));
      // For an odd-length input, the last pair holds only one character.
      if (inPos < 0) break;
      chars[outPos--] = (char)(maskHigh ^ (s.charAt(inPos--) ^ callerId.charAt(keyPos--)));
      if (keyPos < 0) keyPos = keyStart;
    }

    return new String(chars);
  }

  public static int round(float value) {
    // Rounds half away from zero: 2.5 becomes 3.0 and truncates to 3, and -2.5 becomes -3.0 and
    // truncates to -3.
    return (int)(value + (value < 0.0F ? -0.5F : 0.5F));
  }
  
  public static float distance(float x1, float y1, float x2, float y2) {
    float dx = x1 - x2;
    float dy = y1 - y2;
    return (float)Math.sqrt(dx * dx + dy * dy);
  }
  
  public static float distanceInt(int x1, int y1, int x2, int y2) {
    int dx = x1 - x2;
    int dy = y1 - y2;
    return (float)Math.sqrt(dx * dx + dy * dy);
  }
  
  public static int sum(int[] values) {
    int total = 0;
    for (int value : values) {
      total += value;
    }
    // An empty array gives 0.
    return total;
  }
}
