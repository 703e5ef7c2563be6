package com.renranex.mcpay;

import java.util.HashMap;
import java.util.Map;

/**
 * The signers by label (signature method).
 */
public final class BufferRegistry {
    private static final Map<String, BufferSource> SOURCES = new HashMap<>();

    static {
        SOURCES.put(SignerText.decodeString(""), HmacSigner::new);
    }

    private BufferRegistry() {
    }

    public static BufferSource find(String label) {
        return SOURCES.get(label);
    }
}
