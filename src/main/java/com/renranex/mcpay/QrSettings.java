package com.renranex.mcpay;

/**
 * Settings of the payment QR code.
 */
public final class QrSettings {

    /** Quiet zone around the code, in modules (QrMapRenderer clamps it to 0..10). */
    public static int margin;
}
