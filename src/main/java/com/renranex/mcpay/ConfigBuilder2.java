/*
 * Fluent builder that writes most settings straight into one Settings instance created in the
 * constructor, returning itself so calls can chain. Only patterns is held back in the builder.
 * build copies it into the Settings, and only when it was set. build returns that same instance
 * each time rather than a copy, so with-calls made after build still change the object already
 * returned.
 */
package com.renranex.mcpay;

import java.nio.charset.Charset;
import java.util.ResourceBundle;

public final class ConfigBuilder2 {

    /**
     * Created once and shared with every caller of build, which never makes a fresh instance.
     */
    private Settings settings;

    /**
     * Null means no patterns were given, and build then leaves the patterns on Settings untouched.
     */
    private String[] patterns;

    public ConfigBuilder2() {
        settings = new Settings();
        patterns = null;
    }

    public ConfigBuilder2 withName(String name) {
        settings.setName(name);
        return this;
    }

    public ConfigBuilder2 withMode(SettingsMode mode) {
        settings.setMode(mode);
        return this;
    }

    public ConfigBuilder2 withOption(SettingsOption option) {
        settings.setOption(option);
        return this;
    }

    public ConfigBuilder2 withValue(Object value) {
        settings.setValue(value);
        return this;
    }

    public ConfigBuilder2 withVariant(SettingsVariant variant) {
        settings.setVariant(variant);
        return this;
    }

    /**
     * Calling build twice returns the same object; patterns set between the two calls are applied
     * on the second call.
     */
    public Settings build() {
        if (patterns != null) {
            settings.setPatterns(patterns);
        }
        return settings;
    }

    public ConfigBuilder2 withBundle(ResourceBundle bundle) {
        settings.setBundle(bundle);
        return this;
    }

    /**
     * Unlike the with-methods, this stores the array in the builder only. It reaches Settings when
     * build runs, so patterns set after build have no effect until build is called again.
     */
    public ConfigBuilder2 setPatterns(String[] patterns) {
        this.patterns = patterns;
        return this;
    }

    public ConfigBuilder2 withFlag(boolean flag) {
        settings.setFlag(flag);
        return this;
    }

    public ConfigBuilder2 withBoxedFlag(Boolean flag) {
        settings.setBoxedFlag(flag);
        return this;
    }

    public ConfigBuilder2 withEnabled(boolean enabled) {
        settings.setEnabled(enabled);
        return this;
    }

    /**
     * Passes pattern, index and the varargs array to Settings in one call; with no strings given,
     * args is an empty array rather than null.
     */
    public ConfigBuilder2 withArguments(String pattern, Object index, String... args) {
        settings.setArguments(pattern, index, args);
        return this;
    }

    public ConfigBuilder2 withCharset(Charset charset) {
        settings.setCharset(charset);
        return this;
    }

    public ConfigBuilder2 withLenient(boolean lenient) {
        settings.setLenient(lenient);
        return this;
    }

    public ConfigBuilder2 withLimit(int limit) {
        settings.setLimit(limit);
        return this;
    }

    public ConfigBuilder2 withContext(Object context) {
        settings.setContext(context);
        return this;
    }

    public ConfigBuilder2 withTimeout(int timeout) {
        settings.setTimeout(timeout);
        return this;
    }

}
