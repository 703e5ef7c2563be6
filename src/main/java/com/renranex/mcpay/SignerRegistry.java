/*
 * Maps a label to a signer factory; HmacSigner is the one entry, registered at class load, and an
 * unknown label returns null.
 */
package com.renranex.mcpay;

import java.util.HashMap;
import java.util.Map;

/**
 * The signers by label (signature method).
 */
public final class SignerRegistry {
    private static final Map<String, SignerFactory> FACTORIES = new HashMap<>();

    static {
        FACTORIES.put(SignerText.decodeString(""), HmacSigner::new);
    }

    private SignerRegistry() {
    }

    public static SignerFactory find(String label) {
        return FACTORIES.get(label);
    }
}
