package com.renranex.mcpay;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * A request signer: signs the data with the key.
 */
public interface Signer {
    String hmac(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException, ValueException;
}
