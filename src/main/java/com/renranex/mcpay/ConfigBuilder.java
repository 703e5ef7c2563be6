package com.renranex.mcpay;

/**
 * Builds a {@link CommodityInfo} from the fields of the platform's commodity list.
 */
public final class ConfigBuilder {
    private final int id;
    private final int priority;
    private int count;
    private String label;
    private String description;
    private String suffix;
    private String tag;
    private boolean enabled;

    public ConfigBuilder(int id, int priority) {
        this.id = id;
        this.priority = priority;
    }

    public ConfigBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ConfigBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public ConfigBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public ConfigBuilder setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public ConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CommodityInfo build() {
        return new CommodityInfo(id, priority, count, label, description, suffix, tag, !enabled);
    }
}
