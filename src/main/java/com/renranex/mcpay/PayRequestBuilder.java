/*
 * Fills in an ApiRequest so it is ready to send. It first puts the variables into the path and
 * builds the full URL from the host, base path, path and joined queries. It then sets the
 * timestamp, random id, channel, app and content headers, plus a body digest when there is a body.
 * Next it adds a signature computed from the request. Finally it re-encodes every header value
 * between two charsets. The class also holds the caller-keyed string decoder used for its
 * constants.
 */
package com.renranex.mcpay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class PayRequestBuilder {
    /**
     * Replaces every placeholder token built around each variable key with that variable's value;
     * keys and values are cast to String, and a null map returns the content unchanged.
     */
    private static String replacePlaceholders(String content, Map variables) {
        if (variables == null) {
            return content;
        }
        for (Object obj : variables.keySet()) {
            String str = (String) obj;
            content = content.replace(KeyValuePair.decodeString("") + str + PendingResult.decodeString(""), (CharSequence) variables.get(str));
        }
        return content;
    }
    public static void buildPaymentRequest(ApiRequest state, String merchantChannel) {
        // The path is rewritten before the URL is built, so the URL and any later signing see the
        // substituted path.
        state.setPath(replacePlaceholders(state.getPath(), state.getVariables()));
        StringBuilder builder = new StringBuilder()
                .append(state.getEndpoint().getHost())
                .append(state.getBasePath())
                .append(state.getPath());
        // The query part is added only for a non-empty query map, so a request without queries
        // gets no trailing separator.
        if (state.getQueries() != null && state.getQueries().size() > 0) {
            builder.append(KeyValuePair.decodeString("")).append(ExifTagSetRes.joinQuery(state.getQueries()));
        }
        state.setUrl(builder.toString());
        Date date = state.getDate();
        long timestamp = System.currentTimeMillis();
        if (date == null) {
            // current time shifted to UTC+8
            date = new Date(timestamp + (28800000 - TimeZone.getDefault().getRawOffset()));
        }
        if (null == state.getHeader(PendingResult.decodeString(""))) {
            // This header uses the unshifted current time, while the next header uses the possibly
            // shifted or caller-supplied date.
            state.putHeader(KeyValuePair.decodeString(""), formatTimestamp(timestamp));
        }
        state.putHeader(PendingResult.decodeString(""), String.valueOf(date.getTime()));
        state.putHeader(KeyValuePair.decodeString(""), UUID.randomUUID().toString());
        state.putHeader(PendingResult.decodeString(""), KeyValuePair.decodeString(""));
        state.putHeader(PendingResult.decodeString(""), state.getBasePath());
        state.putHeader(KeyValuePair.decodeString(""), merchantChannel);
        state.putHeader(PendingResult.decodeString(""), KeyValuePair.decodeString(""));
        // Headers guarded by a null check keep any value the caller already set; the unguarded
        // ones above are always overwritten.
        if (null == state.getHeader(PendingResult.decodeString(""))) {
            state.putHeader(KeyValuePair.decodeString(""), state.getAppInfo().getAppKey());
        }
        if (null == state.getHeader(PendingResult.decodeString(""))) {
            state.putHeader(KeyValuePair.decodeString(""), state.getAppInfo().getAppVersion());
        }
        if (ExifTagSetRes.isValid(state.getContentType())) {
            state.putHeader(PendingResult.decodeString(""), state.getContentType());
        }
        // A digest is added only when the body is present and its bytes are non-empty.
        if (null != state.getBody() && state.getBodyBytes().length > 0) {
            state.putHeader(KeyValuePair.decodeString(""), RequestSigner.digest(state.getBodyBytes()));
        }
        // Signing comes after all other headers and the URL are set, so the signer sees the
        // finished request; any header added later would not be covered.
        state.putHeader(PendingResult.decodeString(""), RequestSigner.sign(state));
        for (String key : state.getHeaders().keySet()) {
            String value = state.getHeaders().get(key);
            if (null != value) {
                // Each value is turned into bytes with the source charset and those bytes are read
                // back with the target charset; null values stay null.
                value = new String(value.getBytes(CharsetHolder.sourceCharset), CharsetHolder.targetCharset);
            }
            state.getHeaders().put(key, value);
        }
    }
    // XOR-decodes a string, keyed on the calling class and method name
    public static String decodeString(String encoded) {
        // Index 1 of a fresh stack trace is the method that called decodeString, so each calling
        // method decodes with its own key.
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        // The key is the caller's class name followed directly by its method name.
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        char[] decoded = new char[encoded.length()];
        // Decoding runs from the last character backward and alternates the masks 112 and 107. The
        // key index moves back once per pair and wraps to the end. For a 3-char input, indices 2
        // and 1 both use the last key char, and index 0 uses the one before it.
        int keyIndex = lastKeyIndex;
        int i = encoded.length() - 1;
        while (i >= 0) {
            decoded[i] = (char) (112 ^ (encoded.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (107 ^ (encoded.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(decoded);
    }
    private static String formatTimestamp(long timestamp) {
        // Both pattern and zone come from decoded constants; the US locale keeps month and day
        // names independent of the JVM default.
        SimpleDateFormat sdf = new SimpleDateFormat(KeyValuePair.decodeString(""), Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(PendingResult.decodeString("")));
        return sdf.format(new Date(timestamp));
    }
}
