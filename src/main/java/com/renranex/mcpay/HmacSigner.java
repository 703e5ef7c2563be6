package com.renranex.mcpay;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner implements Signer {
    @Override
    public String hmac(String rawKey, String key) throws NoSuchAlgorithmException, InvalidKeyException, ValueException {
        if (StringChecks.isEmpty(rawKey)) {
            throw new IllegalArgumentException(SignerText.decodeString(""));
        } else if (StringChecks.isEmpty(key)) {
            throw new IllegalArgumentException(RangeStringJoiner.decryptString(""));
        } else {
            Mac mac = Mac.getInstance(SignerText.decodeString(""));
            byte[] bytes = key.getBytes(TextEncoding.CHARSET);
            mac.init(new SecretKeySpec(bytes, 0, bytes.length, RangeStringJoiner.decryptString("")));
            return ByteText.encode(mac.doFinal(rawKey.getBytes(TextEncoding.CHARSET)));
        }
    }

    public HmacSigner() {
    }
}
