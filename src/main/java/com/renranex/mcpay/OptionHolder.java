/*
 * Immutable pair of an enabled flag and an optional TaggedValue payload; the flag-only constructor
 * leaves the payload null.
 */
package com.renranex.mcpay;

public final class OptionHolder
{
    private final boolean enabled;
    private final TaggedValue payload;
    
    public TaggedValue getPayload() {
        return this.payload;
    }
    
    public OptionHolder(final TaggedValue payload, final boolean enabled) {
        this.enabled = enabled;
        this.payload = payload;
    }
    
    public OptionHolder(final boolean enabled) {
        this(null, enabled);
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
}
