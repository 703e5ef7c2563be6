/*
 * Routes scanned text to a handler: routeFor asks each handler in a fixed order, and the first
 * non-null Route wins, or a DefaultRoute wrapping the raw text is returned. Subclasses implement
 * route and rely on the static helpers for regex checks, query parsing, splitting escaped fields,
 * unescaping, hex digits and appending lines. The patterns are compiled once, when the class is
 * initialized.
 */
package com.renranex.mcpay;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 扫码内容的解析工具及路由处理器基类。
 *
 */
public abstract class UrlUtils {

  private static final String pathPrefix = StringUtils
          .decodeString("");

  private static final Pattern fullMatchPattern = Pattern.compile(
          BitWriter.decodeString(""));

  /**
   * Array order is priority order. When more than one handler could accept the same text, the
   * earlier one decides.
   */
  private static final UrlUtils[] handlers = {
          new RouteHandler01(), 
          new RouteHandler02(),
          new EmailParser(), 
          new RouteHandler04(),
          new RouteHandler05(), 
          new RouteHandler06(),
          new RouteHandler07(),
          new LinkRouteParser(),
          new ResourceUriParser(), 
          new ProtocolParser(),
          new RouteHandler11(), 
          new RouteHandler12(),
          new RouteHandler13(), 
          new RecordParser(), 
          new ProtocolParser2(),
          new SchemeParser(),
          new CodeParser(),
          new RouteHandler18(), 
          new RouteHandler19(), 
          new ContentRouteParser() };

  // 查询参数分割
  private static final Pattern pairSeparatorPattern = Pattern.compile(
          StringUtils.decodeString(""));

  // 查询参数的键值分隔
  private static final Pattern keyValuePattern = Pattern.compile(
          BitWriter.decodeString(""));

  /**
   * Returning null means this handler declines, and the next one in handlers is tried.
   */
  public abstract Route route(BarcodeResult result);

  /**
   * 识别扫码内容并路由到相关处理。可以采用：{@link Route}.
   *
   * @param result input
   * @return resolved 应用处理路由
   */
  public static Route routeFor(BarcodeResult result) {
    for (UrlUtils handler : handlers) {
      Route route = handler.route(result);
      if (route != null) {
        return route;
      }
    }
    // 没有处理器匹配时返回默认路由
    return new DefaultRoute(result.getText(), null);
  }

  public static String getPath(BarcodeResult result) {
    String s = result.getText();
    if (s.startsWith(StringUtils.decodeString(""))) {
      // Only the first character is removed, whatever the length of the decoded prefix.
      return s.substring(1);
    }
    return s;
  }

  /**
   * 返回字符参数匹配正则表达式 {@link #fullMatchPattern}.
   *
   * @param temp sequence
   * @param start start
   * @param length 长度
   * @return true
   */
  public static boolean matchesRange(CharSequence temp, int start, int length) {
    // Null text, or a length of zero or less, gives false.
    if (temp == null || length <= 0) {
      return false;
    }
    int end = start + length;
    // The range must fit in temp, and the regex must match it completely. For example, start 2 and
    // length 3 need at least 5 characters and test characters 2 to 4.
    return temp.length() >= end && fullMatchPattern.matcher(temp.subSequence(start, end)).matches();
  }

  /**
   * 当字符全部匹配整个正则时返回TRUE。
   *
   * @param temp 字符序列
   * @param length 期望长度
   * @return true
   */
  public static boolean matchesWhole(CharSequence temp, int length) {
    // This checks the exact length and a full regex match together.
    return temp != null &&
            length > 0 &&
            length == temp.length() &&
            fullMatchPattern.matcher(temp).matches();
  }

  /**
   * 返回URL中的查询参数，Map中的value经过URL解码；
   * URL不含查询部分时返回<code>null</code>
   *
   * @param url URL to parse
   * @return map key->(url-decoded)value
   */
  public static Map parseQuery(String url) {
    // Only the text after the first '?' is parsed. A URL ending in '?' returns an empty map rather
    // than null.
    int indexOf = url.indexOf('?');
    if (indexOf < 0) {
      return null;
    }
    Map results = new HashMap(3);
    for (String pair : pairSeparatorPattern.split(url.substring(indexOf + 1))) {
      addPair(pair, results);
    }
    return results;
  }

  private static void addPair(CharSequence pair, Map results) {
    // A limit of 2 keeps any further separators inside the value. A pair without a separator is
    // ignored, and a repeated key keeps its last value.
    String[] split = keyValuePattern.split(pair, 2);
    if (split.length != 2) {
      return;
    }
    String key = split[0];
    String value = split[1];
    try {
      // URLDecoder throws IllegalArgumentException on malformed percent escapes. Only that pair is
      // dropped.
      results.put(key, urlDecode(value));
    } catch (IllegalArgumentException iae) {
      // 跳过无法解码的参数
      return;
    }
  }

  public static String urlDecode(String encoded) {
    try {
      return URLDecoder.decode(encoded, BitWriter.decodeString(""));
    } catch (UnsupportedEncodingException e) {
      // The checked exception is rethrown unchecked, so callers do not have to handle it.
      throw new IllegalStateException(e);
    }
  }

  /**
   * 将字符串包装为单元素数组
   *
   * @param s string to treat
   * @return array 包含一项或返回<code>null</code>，如果<code>s</code> 为 <code>null</code>
   */
  public static String[] wrapSingleton(String s) {
    return s == null ? null : new String[]{s};
  }

  /**
   * 查找以指定前缀开始、以分割字符结束的字段，并去除转义。
   *
   * @param prefix 字段前缀
   * @param escaped 待解析的原始字符串
   * @param term 按字符分割
   * @param termTrim true以修剪分割字符串中的空白
   * @return 分割后的字符串数组，没有结果时为<code>null</code>
   */
  
  public static String[] splitEscaped(String prefix, String escaped, char term, boolean termTrim) {
    List results = null;
    int length = escaped.length();
    int pos = 0;
    while (pos < length) {
      // Each search starts after the previous terminator, so every occurrence of the prefix gives
      // at most one field.
      pos = escaped.indexOf(prefix, pos);
      if (pos < 0) { // 没有更多前缀
        break;
      }
      int valueStart = pos = pos + prefix.length();// 跳过前缀
      boolean done = false;
      while (!done) {
        pos = escaped.indexOf(term, pos); // 找下一个分割字符
        if (pos < 0) { // 没有更多分割字符，到达字符串末尾
          // A field with no terminator before the end of the string is not added to the results.
          pos = escaped.length();
          done = true;
        } else { // 找到一个分割位置...
          // An odd count means the terminator is escaped. For example, in "a\;b" the ';' is
          // skipped, while in "a\\;b" it ends the field.
          int backslashCount = countPrecedingBackslashes(escaped, pos);
          if ((backslashCount % 2) != 0) { // 跳过转义字符
            pos++;
          } else {
            if (results == null) { // 延迟初始化结果
              results = new ArrayList(3);
            }
            String substring = unescape(escaped.substring(valueStart, pos));
            if (termTrim) {
              substring = substring.trim();
            }
            // Empty fields are dropped but still consume their terminator.
            if (!substring.isEmpty()) {
              results.add(substring);
            }
            done = true;
            pos++; // 略过分割字符
          }
        }
      }
    }
    // No fields gives null, never an empty array.
    return results == null || results.isEmpty() ? null
        : (String[]) results.toArray(new String[results.size()]);
  }

  public static String splitFirst(String prefix, String escaped, char term, boolean termTrim) {
    String[] split = splitEscaped(prefix, escaped, term, termTrim);
    return split == null ? null : split[0];
  }

  public static String unescape(String escaped) {
    // A string without a backslash is returned as it is.
    int firstBackslash = escaped.indexOf('\\');
    if (firstBackslash < 0) {
      return escaped;
    }
    int max = escaped.length();
    // At least one backslash is removed, so max minus 1 characters are always enough.
    StringBuilder unescaped = new StringBuilder(max - 1); // 最大值
    unescaped.append(escaped.toCharArray(), 0, firstBackslash);
    boolean nextIsEscaped = false;
    for (int i = firstBackslash; i < max; i++) {
      char c = escaped.charAt(i);
      // A backslash makes the next character literal. For example, "a\;b" becomes "a;b", "a\\b"
      // becomes "a\b", and a lone trailing backslash is dropped.
      if (nextIsEscaped || c != '\\') {
        unescaped.append(c);
        nextIsEscaped = false;
      } else {
        nextIsEscaped = true;
      }
    }
    return unescaped.toString();
  }

  /**
   * @param value String value
   * @param builder StringBuilder 附加
   */
  public static void appendLines(String[] value, StringBuilder builder) {
    if (value != null) {
      for (String singleValue : value) {
        // Every value, including the first, is preceded by a newline. A null array appends
        // nothing.
        builder.append('\n').append(singleValue);
      }
    }
  }

  /**
   * @param value String value
   * @param builder StringBuilder 附加
   */
  public static void appendLine(String value, StringBuilder builder) {
    if (value != null) {
      builder.append('\n').append(value);
    }
  }

  private static int countPrecedingBackslashes(CharSequence s, int pos) {
    int count = 0;
    // Only the run of backslashes directly before pos is counted, stopping at the first other
    // character.
    for (int i = pos - 1; i >= 0; i--) {
      if (s.charAt(i) == '\\') {
        count++;
      } else {
        break;
      }
    }
    return count;
  }

  /**
   * @param c hex 字符.
   * @return 十六进制字符的值[0,16)，非十六进制字符返回-1
   */
  public static int hexDigitValue(char c) {
    // For example, 'c' gives 12, 'F' gives 15, and 'g' gives -1.
    if (c >= '0' && c <= '9') {
      return c - '0';
    }
    if (c >= 'a' && c <= 'f') {
      return 10 + (c - 'a');
    }
    if (c >= 'A' && c <= 'F') {
      return 10 + (c - 'A');
    }
    return -1;
  }

}
