/*
 * Sends every non-null URI direct and ignores connection failures, and carries a string decoder
 * whose key depends on the method that calls it.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public final class NoProxySelector extends ProxySelector
{
    @Override
    public void connectFailed(final URI uri, final SocketAddress socketAddress, final IOException ex) {
    }
    
    /**
     * A null URI is rejected with IllegalArgumentException; any other URI gets a one-element list
     * holding Proxy.NO_PROXY.
     */
    @Override
    public List select(final URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(ProxyMessages.decryptString(""));
        }
        return Collections.singletonList(Proxy.NO_PROXY);
    }
    
    // XORs the input, from its end, with the calling method's name followed by its class name
    public static String decodeString(final String s) {
        // Index 1 of the stack trace is the caller, so the same input decodes differently when
        // called from another method or class.
        final StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        final String callerKey = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        final int encSum = callerKey.length() - 1;
        final int mask = 4 << 4 ^ (2 << 2 ^ 3);
        final int sLen = s.length();
        final char[] cArr = new char[sLen];
        final int key2 = (2 ^ 5) << 3 ^ (2 ^ 5);
        final int key = 4;
        int enc = encSum;
        int index = sLen - 1;
        // Characters go in pairs from the end: with three characters and a key of length K, index
        // 2 uses 4 and key char K-1, index 1 uses key2 (63) and key char K-1, then index 0 uses 4
        // and key char K-2.
        while (index >= 0) {
            final int first = index--;
            cArr[first] = (char)(key ^ (s.charAt(first) ^ callerKey.charAt(enc)));
            if (index < 0) {
                break;
            }
            final int second = index--;
            cArr[second] = (char)(key2 ^ (s.charAt(second) ^ callerKey.charAt(enc)));
            enc--;
            if (enc < 0) {
                enc = encSum;
            }
        }
        return new String(cArr);
    }
}
