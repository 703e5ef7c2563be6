/*
 * Picks one TLS platform at class load by trying four factories in turn, the second only when
 * isAndroidRuntime is true, and falls back to this base class. Its methods are defaults that
 * subclasses can replace: socket and handshake hooks do nothing, cleartext is allowed and no
 * protocol is reported as selected. Trust handling pulls a trust manager out of an SSL socket
 * factory by reflection and builds a chain cleaner from its accepted issuers. Logging maps level 5
 * to WARNING and any other level to INFO.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class TlsPlatform
{
    public static final int levelWarn = 5;
    public static final int levelInfo = 4;
    /**
     * Set once in the static block and returned by getInstance, so the platform is fixed for the
     * life of the class.
     */
    private static final TlsPlatform PLATFORM;
    private static final Logger logger;
    
    /**
     * A Throwable records the caller's stack, so that cost is paid only when FINE logging is on;
     * logCloseFailure accepts the result, null included.
     */
    public Object traceIfLoggable(String closeableName)
    {
        if (TlsPlatform.logger.isLoggable(Level.FINE))
        {
            return new Throwable(closeableName);
        }
        return null;
    }
    
    private static TlsPlatform createPlatform()
    {
        // Each factory returns null when it does not apply, so the first non-null result wins and
        // the base instance is the last resort.
        TlsPlatform conscryptPlatform;
        if ((conscryptPlatform = ConscryptPlatformFactory.create()) != null)
        {
            return conscryptPlatform;
        }
        Jdk9PlatformFactory jdk9Platform;
        if (isAndroidRuntime() && (jdk9Platform = Jdk9PlatformFactory.create()) != null)
        {
            return jdk9Platform;
        }
        ExtraPlatformFactory extraPlatform;
        if ((extraPlatform = ExtraPlatformFactory.create()) != null)
        {
            return extraPlatform;
        }
        TlsPlatform jdkPlatform;
        if ((jdkPlatform = JdkPlatformFactory.create()) != null)
        {
            return jdkPlatform;
        }
        return new TlsPlatform();
    }
    
    public String getProtocolName()
    {
        return Messages.decryptString("");
    }
    
    public void configureSocket(final SSLSocket sslSocket)
    {
    }
    
    /**
     * True when a system property matches a fixed value, or else when the first installed security
     * provider has a fixed name.
     */
    public static boolean isAndroidRuntime()
    {
        if (StringBase.decryptString("").equals(System.getProperty(Messages.decryptString(""))))
        {
            return true;
        }
        final String name = Security.getProviders()[0].getName();
        return StringBase.decryptString("").equals(name);
    }
    
    public void configureSocketFactory(final SSLSocketFactory sslSocketFactory)
    {
    }
    
    /**
     * Throws IllegalStateException naming this platform (its simple class name) and the factory's
     * class when no trust manager is found; otherwise the result comes from
     * createCertificateChainCleaner, so overriding that method changes it.
     */
    public CertificateChainCleaner buildCertificateChainCleaner(final SSLSocketFactory sslSocketFactory)
    {
        X509TrustManager trustManager;
        if ((trustManager = this.findTrustManager(sslSocketFactory)) == null)
        {
            throw new IllegalStateException(new StringBuilder().insert(0, Messages.decryptString("")).append(getInstance()).append(StringBase.decryptString("")).append(sslSocketFactory.getClass()).toString());
        }
        return this.createCertificateChainCleaner(trustManager);
    }
    
    public SSLContext createSslContext()
    {
        // When the property matches, a specific protocol is tried first and its
        // NoSuchAlgorithmException is ignored so the general protocol is used; only failure of
        // that second lookup raises IllegalStateException.
        final String property = System.getProperty(Messages.decryptString(""));
        if (StringBase.decryptString("").equals(property))
        {
            try
            {
                return SSLContext.getInstance(Messages.decryptString(""));
            }
            catch (NoSuchAlgorithmException ex2)
            {}
        }
        try
        {
            return SSLContext.getInstance(StringBase.decryptString(""));
        }
        catch (NoSuchAlgorithmException ex)
        {
            throw new IllegalStateException(Messages.decryptString(""), ex);
        }
    }
    
    public void log(final int level, final String msg, @Nullable final Throwable thrown)
    {
        final Level logLevel = (level == levelWarn) ? Level.WARNING : Level.INFO;
        TlsPlatform.logger.log(logLevel, msg, thrown);
    }
    
    public boolean isCleartextTrafficPermitted(String hostname)
    {
        return true;
    }
    
    public void connectSocket(final Socket socket, final InetSocketAddress inetSocketAddress, final int connectTimeout) throws IOException
    {
        // Socket.connect takes the timeout in milliseconds and treats 0 as no timeout.
        socket.connect(inetSocketAddress, connectTimeout);
    }
    
    public void logCloseFailure(String message, final Object stackTrace)
    {
        // A null stackTrace, as traceIfLoggable returns when FINE is off, gets a fixed hint
        // appended; either way the message is logged at WARNING.
        if (stackTrace == null)
        {
            message = new StringBuilder().insert(0, message).append(StringBase.decryptString("")).toString();
        }
        this.log(levelWarn, message, (Throwable)stackTrace);
    }
    
    @Nullable
    public String getSelectedProtocol(final SSLSocket sslSocket)
    {
        return null;
    }
    
    @Nullable
    public X509TrustManager findTrustManager(final SSLSocketFactory sslSocketFactory)
    {
        try
        {
            // Two reflective steps: a field whose type is a class loaded by name is read from the
            // factory, then the trust manager field is read from that object; a missing class or
            // field yields null.
            Object field;
            if ((field = readField(sslSocketFactory, Class.forName(Messages.decryptString("")), StringBase.decryptString(""))) == null)
            {
                return null;
            }
            return (X509TrustManager)readField(field, X509TrustManager.class, Messages.decryptString(""));
        }
        catch (ClassNotFoundException ex)
        {
            return null;
        }
    }
    
    /**
     * Keeps list order and drops Protocol.NONE.
     */
    public static List protocolsToStrings(final List list)
    {
        final ArrayList names = new ArrayList<String>(list.size());
        for (int i = 0; i < list.size(); ++i)
        {
            final Protocol protocol;
            if ((protocol = (Protocol)list.get(i)) != Protocol.NONE)
            {
                names.add(protocol.toString());
            }
        }
        return names;
    }
    
    @Override
    public String toString()
    {
        return this.getClass().getSimpleName();
    }
    
    public static TlsPlatform getInstance()
    {
        return TlsPlatform.PLATFORM;
    }
    
    @Nullable
    public static Object readField(final Object obj, final Class<?> type, final String name)
    {
        // Walks the class and its superclasses, stopping before Object; the first class declaring
        // the name decides, so a null or wrong-typed value returns null without looking further
        // up.
        Class<?> cls = obj.getClass();
        while (cls != Object.class)
        {
            try
            {
                final Field declaredField;
                (declaredField = cls.getDeclaredField(name)).setAccessible(true);
                final Object value;
                if ((value = declaredField.get(obj)) == null || !type.isInstance(value))
                {
                    return null;
                }
                return type.cast(value);
            }
            catch (NoSuchFieldException ex)
            {
                cls = cls.getSuperclass();
                continue;
            }
            catch (IllegalAccessException ex2)
            {
                // setAccessible(true) ran just before, so an access failure is treated as
                // impossible.
                throw new AssertionError();
            }
        }
        // When no class declares the name, and the name is not a fixed one, a wrapped object is
        // read from another field and the same lookup is retried on it.
        if (!name.equals(StringBase.decryptString("")))
        {
            final Object field;
            if ((field = readField(obj, Object.class, Messages.decryptString(""))) != null)
            {
                return readField(field, type, name);
            }
        }
        return null;
    }
    
    public void configureHandshake(final SSLSocket sslSocket, @Nullable final String hostname, final List protocols)
    {
    }
    
    public CertificateFilter createTrustRootIndex(final X509TrustManager x509TrustManager)
    {
        // Builds the trust-root index from the accepted issuers; createCertificateChainCleaner
        // wraps it in a TrustRootChainCleaner.
        return new ArrayTrustRootIndex(x509TrustManager.getAcceptedIssuers());
    }
    
    public CertificateChainCleaner createCertificateChainCleaner(final X509TrustManager x509TrustManager)
    {
        return new TrustRootChainCleaner(this.createTrustRootIndex(x509TrustManager));
    }
    
    /**
     * Each protocol other than NONE is written as a one-byte length and then its UTF-8 text, so
     * names of 2 and 8 characters give 12 bytes; the length counts chars, which equals the byte
     * count only for ASCII names.
     */
    public static byte[] encodeProtocols(final List list)
    {
        final Buffer sink = new Buffer();
        for (int i = 0; i < list.size(); ++i)
        {
            final Protocol element;
            if ((element = (Protocol)list.get(i)) != Protocol.NONE)
            {
                sink.writeByte(element.toString().length());
                sink.writeUtf8(element.toString());
            }
        }
        return sink.readByteArray();
    }
    
    static {
        PLATFORM = createPlatform();
        logger = Logger.getLogger(NetClient.class.getName());
    }
}
