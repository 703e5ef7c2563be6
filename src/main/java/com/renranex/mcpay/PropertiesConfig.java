/*
 * Serves configuration values from a Properties set loaded once at construction from a system
 * class-loader resource. The no-argument constructor uses a fixed resource name, and the other
 * constructor takes a name. A missing resource or a read failure throws ConfigException. Lookups
 * return null for absent keys.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public final class PropertiesConfig implements Decryptor {
    public static final String DEFAULT_RESOURCE = ConfigStrings.decryptString("");

    private void loadResource(String resourceName) {
        try {
            this.properties = new Properties();
            URL resource;
            // The resource is looked up through the system class loader, not through this class's
            // loader.
            if ((resource = ClassLoader.getSystemResource(resourceName)) != null) {
                // try-with-resources closes the stream even when load fails.
                try (InputStream in = resource.openStream()) {
                    this.properties.load(in);
                }
            } else {
                throw new ConfigException((new StringBuilder()).insert(0, IoFailure.decodeString("")).append(resourceName).append(ConfigStrings.decryptString("")).toString());
            }
        } catch (IOException e) {
            throw new ConfigException((new StringBuilder()).insert(0, IoFailure.decodeString("")).append(resourceName).toString());
        }
    }

    @Override
    public String decrypt(String key) {
        int start = 0;

        // skip leading characters that are neither letters nor digits
        while(start < key.length() && !Character.isLetterOrDigit(key.charAt(start))) {
            ++start;
        }

        // For example, "--db.url" becomes "db.url"; a key made only of symbols becomes the empty
        // string.
        key = key.substring(start);
        return this.properties.getProperty(key);
    }

    private Properties properties;

    public PropertiesConfig() {
        this.loadResource(IoFailure.decodeString(""));
    }

    public PropertiesConfig(String resourceName) {
        this.loadResource(resourceName);
    }
}
