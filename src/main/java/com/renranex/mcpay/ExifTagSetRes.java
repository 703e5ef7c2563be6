/*
 * Builds URL query strings from maps and tests strings for emptiness through StringChecks.
 */
package com.renranex.mcpay;

import java.net.URLEncoder;
import java.util.Map;

public final class ExifTagSetRes {
    private ExifTagSetRes() {
    }

    // name=value pairs joined by '&', the values URL-encoded
    public static String joinQuery(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // The separator goes before every pair but the first, so an empty map gives an empty
            // string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys are appended as given and only values go through URLEncoder; pairs follow the
            // map's iteration order.
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), TextEncoding.CHARSET));
        }
        return sb.toString();
    }

    public static boolean isValid(String s) {
        return !StringChecks.isEmpty(s);
    }
}
