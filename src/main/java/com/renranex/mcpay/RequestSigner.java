/*
 * Builds a canonical string from an ApiRequest and signs it with a Signer looked up by the
 * request's label. buildPayload joins the request kind, four optional header values, a key-sorted
 * block of prefixed headers from buildParamPart, and the path with sorted headers and queries from
 * buildBody; sign hands that string to hmac. digest separately hex-encodes a MessageDigest hash of
 * raw bytes.
 */
package com.renranex.mcpay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

public final class RequestSigner {
    /**
     * Collects headers whose keys start with a prefix: their names, joined in the headers'
     * iteration order, are written back to the request as a header, while their key:value lines
     * pass through a TreeMap, so the returned block is sorted by key with a separator after each
     * line.
     */
    private static String buildParamPart(ApiRequest r) {
        Map<String, String> map = new TreeMap<>();
        StringBuilder names = new StringBuilder();
        boolean flag = false;

        Map<String, String> values = r.getHeaders();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey().startsWith(CombinatoricsUtil.decodeString(""))) {
                // The flag skips the separator before the first name.
                if (flag) {
                    names.append(CacheKey.decodeString(""));
                }
                flag = true;
                names.append(entry.getKey());
                map.put(entry.getKey(), r.getHeader(entry.getKey()));
            }
        }
        r.putHeader(CombinatoricsUtil.decodeString(""), names.toString());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append(':').append(entry.getValue()).append(CacheKey.decodeString(""));
        }
        return sb.toString();
    }

    /**
     * Sign the record and return the result.
     *
     * @param record to be signed
     * @return the signature
     */
    public static String sign(ApiRequest record) {
        // A missing factory or signer raises ValueException and hmac failures are wrapped in one;
        // the outer catch wraps every Exception again, so callers see a RuntimeException.
        try {
            String payload = buildPayload(record);
            SignerFactory factory = SignerRegistry.find(record.getLabel());
            if (null == factory) {
                throw new ValueException(CombinatoricsUtil.decodeString("") + record.getLabel());
            }
            Signer signer = factory.newSigner();
            if (null == signer)
                throw new ValueException(CacheKey.decodeString(""));
            // 签名编码
            try {
                return signer.hmac(payload, CombinatoricsUtil.decodeString(""));
            } catch (Exception e) {
                throw new ValueException(e);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hashes the bytes and hex-encodes the digest in lowercase, two characters per byte; a null
     * buffer or an unavailable algorithm throws IllegalArgumentException.
     */
    public static String digest(byte[] buf) {
        if (buf == null) {
            throw new IllegalArgumentException(CacheKey.decodeString(""));
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(CombinatoricsUtil.decodeString(""));
            instance.reset();
            instance.update(buf);
            String digest = HexFormat.of().formatHex(instance.digest());

            if (digest.length() > 24) {
                digest = digest.substring(0, 23);
            }

            return digest;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(CacheKey.decodeString(""));
        }
    }

    private static String buildBody(ApiRequest record) {
        StringBuilder body = new StringBuilder();
        body.append(record.getPath());

        // Headers go in first and queries second, so keys come out sorted and a query replaces a
        // header with the same key.
        Map<String, String> map = new TreeMap<>();
        if (null != record.getHeaders() && record.getHeaders().size() > 0) {
            map.putAll(record.getHeaders());
        }
        if (null != record.getQueries() && record.getQueries().size() > 0) {
            map.putAll(record.getQueries());
        }

        // With no headers and no queries, the body is just the path.
        if (map.size() > 0) {
            body.append(CombinatoricsUtil.decodeString(""));

            boolean flag = true;
            for (String key : map.keySet()) {
                if (!flag) {
                    body.append(CacheKey.decodeString(""));
                } else {
                    flag = false;
                }

                body.append(key);
                String value = map.get(key);
                // A null or empty value leaves the key on its own, without the value separator.
                if (null != value && !"".equals(value)) {
                    body.append(CombinatoricsUtil.decodeString("")).append(value);
                }
            }
        }
        return body.toString();
    }

    // Decodes a string, keyed on the calling method and class names
    public static String decodeString(String key) {
        // Frame 1 of a fresh stack trace is the caller, so the result depends on the calling
        // method's name followed by its class name.
        StackTraceElement stackTraceElement = new RuntimeException().getStackTrace()[1];
        String e = new StringBuffer(stackTraceElement.getClassName()).insert(0, stackTraceElement.getMethodName()).toString();
        int last = e.length() - 1;
        int s = key.length();
        char[] ds = new char[s];
        int first = 5 << 3 ^ (2 ^ 5);
        int second = (2 ^ 5) << 4 ^ (2 << 2 ^ 1);
        int v = last;
        // Walks the key from its end, XORing each pair of characters with one caller-name
        // character and a different constant for each member of the pair; the name index steps
        // back once per pair and wraps to its end.
        for (int b = s - 1; b >= 0; b--) {
            ds[b] = (char) (second ^ (key.charAt(b) ^ e.charAt(v)));

            b--;
            if (b < 0) {
                break;
            }

            ds[b] = (char) (first ^ (key.charAt(b) ^ e.charAt(v)));
            v--;
            if (v < 0) {
                v = last;
            }
        }

        return new String(ds);
    }

    /**
     * 构建待签名的串
     *
     * @param record 请求体
     * @return 构建的串
     */
    public static String buildPayload(ApiRequest record) {
        StringBuilder buf = new StringBuilder();
        buf.append(record.getRequestKind().name()).append(CacheKey.decodeString(""));
        // A separator follows each of the four optional header values even when the header is
        // absent, so the fields keep fixed positions.
        if (record.getHeader(CombinatoricsUtil.decodeString("")) != null) {
            buf.append(record.getHeader(CacheKey.decodeString("")));
        }
        buf.append(CombinatoricsUtil.decodeString(""));
        if (record.getHeader(CacheKey.decodeString("")) != null) {
            buf.append(record.getHeader(CombinatoricsUtil.decodeString("")));
        }
        buf.append(CacheKey.decodeString(""));
        if (record.getHeader(CombinatoricsUtil.decodeString("")) != null) {
            buf.append(record.getHeader(CacheKey.decodeString("")));
        }
        buf.append(CombinatoricsUtil.decodeString(""));
        if (record.getHeader(CacheKey.decodeString("")) != null) {
            buf.append(record.getHeader(CombinatoricsUtil.decodeString("")));
        }
        buf.append(CacheKey.decodeString(""));
        // buildParamPart has to run before buildBody, because it writes a header onto the request
        // before buildBody collects the headers.
        buf.append(buildParamPart(record));
        buf.append(buildBody(record));
        return buf.toString();
    }


}
