/*
 * Computes a keyed MAC of a text with javax.crypto.Mac and returns the digest as text through
 * ByteText.encode. An empty data or key string is rejected up front with IllegalArgumentException.
 */
package com.renranex.mcpay;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner implements Signer {
    @Override
    public String hmac(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException, ValueException {
        if (StringChecks.isEmpty(data)) {
            throw new IllegalArgumentException(SignerText.decodeString(""));
        } else if (StringChecks.isEmpty(key)) {
            throw new IllegalArgumentException(RangeStringJoiner.decryptString(""));
        } else {
            Mac mac = Mac.getInstance(SignerText.decodeString(""));
            // Key and data both become bytes through TextEncoding.CHARSET, so a given text and key
            // always give the same result.
            byte[] bytes = key.getBytes(TextEncoding.CHARSET);
            // Offset 0 and the full length make the whole key byte array the secret.
            mac.init(new SecretKeySpec(bytes, 0, bytes.length, RangeStringJoiner.decryptString("")));
            return ByteText.encode(mac.doFinal(data.getBytes(TextEncoding.CHARSET)));
        }
    }

    public HmacSigner() {
    }
}
