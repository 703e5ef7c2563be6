/*
 * Describes a connection target as an immutable value: the host and port as an HttpUrl, plus DNS,
 * socket factories, TLS settings, proxy choice, protocols and connection specs. The constructor
 * checks the required parts and fixes the URL scheme by whether TLS is configured. equals and
 * hashCode cover the same fields, apart from socketFactory, so two instances that differ only in
 * socket factory compare as equal and can share a hash key.
 */
package com.renranex.mcpay;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class HttpAddress {
    /**
     * Wrapped by HttpUtil.immutableList in the constructor. The same applies to connectionSpecs.
     */
    public final List protocols;
    public final ProxyAuthenticator proxyAuthenticator;
    public final List connectionSpecs;
    public final Dns dns;
    /**
     * The nullable fields may be null, and hashCode and equalsFields treat them as null-safe.
     */
    @Nullable
    public final CertificatePinner certificatePinner;
    public final ProxySelector proxySelector;
    public final SocketFactory socketFactory;
    public final @Nullable
    Proxy proxy;
    public final @Nullable
    HostnameVerifier hostnameVerifier;
    public final HttpUrl url;
    public final @Nullable
    SSLSocketFactory sslSocketFactory;

    @Nullable
    public CertificatePinner getCertificatePinner() {
        return this.certificatePinner;
    }

    public Dns getDns() {
        return this.dns;
    }

    public HttpUrl getUrl() {
        return this.url;
    }

    public ProxySelector getProxySelector() {
        return this.proxySelector;
    }

    public int hashCode() {
        // Folds ten fields into the hash, seeding with 17 and multiplying by 31 at each step, and
        // counts each null optional field as 0. socketFactory is left out, which matches equals.
        return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * 17 + this.url.hashCode()) + this.dns.hashCode()) + this.proxyAuthenticator.hashCode()) + this.protocols.hashCode()) +
                this.connectionSpecs.hashCode()) + this.proxySelector.hashCode()) + (this.proxy != null ? this.proxy.hashCode() : 0)) + (this.sslSocketFactory != null ? this.sslSocketFactory.hashCode() : 0)) + (this.hostnameVerifier != null ? this.hostnameVerifier.hashCode() : 0)) +
                (this.certificatePinner != null ? this.certificatePinner.hashCode() : 0);
    }

    public List getProtocols() {
        return this.protocols;
    }

    public ProxyAuthenticator getProxyAuthenticator() {
        return this.proxyAuthenticator;
    }

    @Nullable
    public SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }


    /**
     * The scheme comes from whether sslSocketFactory is non-null, so passing a TLS factory is what
     * makes the address secure. The URL is built before any argument is checked. The required
     * arguments are then checked in order: dns, socketFactory, proxyAuthenticator, protocols,
     * connectionSpecs, proxySelector. The first null throws NullPointerException, and no later
     * field is assigned.
     */
    public HttpAddress(String uriHost, int uriPort, Dns dns, SocketFactory socketFactory, @Nullable SSLSocketFactory sslSocketFactory, @Nullable HostnameVerifier hostnameVerifier,
                       @Nullable CertificatePinner certificatePinner, ProxyAuthenticator proxyAuthenticator, @Nullable Proxy proxy, List protocols, List connectionSpecs, ProxySelector proxySelector) {

        this.url = (new HttpUrlBuilder()).scheme(sslSocketFactory != null ? ColorPair.decryptString("") : StringDecoderA.decryptString("")).host(uriHost).port(uriPort).build();

        if (dns == null) {
            throw new NullPointerException(ColorPair.decryptString(""));
        } else {
            this.dns = dns;
            if (socketFactory == null) {
                throw new NullPointerException(StringDecoderA.decryptString(""));
            } else {
                this.socketFactory = socketFactory;
                if (proxyAuthenticator == null) {
                    throw new NullPointerException(ColorPair.decryptString(""));
                } else {
                    this.proxyAuthenticator = proxyAuthenticator;
                    if (protocols == null) {
                        throw new NullPointerException(StringDecoderA.decryptString(""));
                    } else {
                        this.protocols = HttpUtil.immutableList(protocols);
                        if (connectionSpecs == null) {
                            throw new NullPointerException(ColorPair.decryptString(""));
                        } else {
                            this.connectionSpecs = HttpUtil.immutableList(connectionSpecs);
                            if (proxySelector == null) {
                                throw new NullPointerException(StringDecoderA.decryptString(""));
                            } else {
                                this.proxySelector = proxySelector;
                                // The optional arguments are stored as given, with no checks.
                                this.proxy = proxy;
                                this.sslSocketFactory = sslSocketFactory;
                                this.hostnameVerifier = hostnameVerifier;
                                this.certificatePinner = certificatePinner;
                            }
                        }
                    }
                }
            }
        }
    }

    // Decodes a string XOR-ed with the calling method's name followed by its class name.
    public static String decryptString(String encoded) {
        // Element 1 of the stack trace is the calling method. Here the key is its method name
        // followed by its class name, which is the reverse of ErrorHandler's order.
        StackTraceElement caller = (new RuntimeException()).getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        int length = encoded.length();
        char[] decoded = new char[length];
        int secondMask = (3 ^ 5) << 3 ^ 2;
        int firstMask = (3 ^ 5) << 3 ^ (3 ^ 5);
        int keyIndex = lastKeyIndex;
        int index = length - 1;

        // Same backward walk as the other decoders: two encoded characters per key character,
        // masked alternately, with the key index wrapping at zero.
        while (index >= 0) {
            decoded[index] = (char) (firstMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            decoded[index] = (char) (secondMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }

        return new String(decoded);
    }

    public List getConnectionSpecs() {
        return this.connectionSpecs;
    }

    @Nullable
    public HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }

    /**
     * Compares every identifying field except the URL's scheme and host, but does compare the
     * port. equals adds the full URL comparison on top.
     */
    public boolean equalsFields(HttpAddress that) {
        return this.dns.equals(that.dns) && this.proxyAuthenticator.equals(that.proxyAuthenticator) && this.protocols.equals(that.protocols) && this.connectionSpecs.equals(that.connectionSpecs)
                && this.proxySelector.equals(that.proxySelector) && HttpUtil.equalsNullSafe(this.proxy, that.proxy) && HttpUtil.equalsNullSafe(this.sslSocketFactory, that.sslSocketFactory) &&
                HttpUtil.equalsNullSafe(this.hostnameVerifier, that.hostnameVerifier) && HttpUtil.equalsNullSafe(this.certificatePinner, that.certificatePinner) && this.getUrl().port()
                == that.getUrl().port();
    }

    public String toString() {
        // Produces the host and port, then either the fixed proxy or, when there is none, the
        // proxy selector, followed by a closing piece.
        StringBuilder builder = (new StringBuilder()).insert(0, ColorPair.decryptString("")).append(this.url.host()).append(StringDecoderA.decryptString("")).append(this.url.port());
        if (this.proxy != null) {
            builder.append(ColorPair.decryptString("")).append(this.proxy);
        } else {
            builder.append(StringDecoderA.decryptString("")).append(this.proxySelector);
        }

        builder.append(ColorPair.decryptString(""));
        return builder.toString();
    }

    public boolean equals(@Nullable Object other) {
        // Compares the URLs first, so most non-matching addresses fail before equalsFields runs.
        return other instanceof HttpAddress && this.url.equals(((HttpAddress) other).url) && this.equalsFields((HttpAddress) other);
    }

    @Nullable
    public Proxy getProxy() {
        return this.proxy;
    }

    public SocketFactory getSocketFactory() {
        return this.socketFactory;
    }
}
