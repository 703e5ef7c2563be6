/*
 * Collects a commodity's fields through chained setters; id and priority are fixed at
 * construction. build() turns the enabled flag into CommodityInfo's hide flag.
 */
package com.renranex.mcpay;

/**
 * Builds a {@link CommodityInfo} from the fields of the platform's commodity list.
 */
public final class CommodityBuilder {
    private final int id;
    private final int priority;
    private int count;
    private String label;
    private String description;
    private String price;
    private String icon;
    /**
     * Defaults to false, so a builder whose setEnabled was never called produces a hidden
     * commodity.
     */
    private boolean enabled;

    public CommodityBuilder(int id, int priority) {
        this.id = id;
        this.priority = priority;
    }

    public CommodityBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public CommodityBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public CommodityBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public CommodityBuilder setPrice(String price) {
        this.price = price;
        return this;
    }

    public CommodityBuilder setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public CommodityBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CommodityInfo build() {
        // Hide is the inverse of enabled: setEnabled(true) gives isHide() == false.
        return new CommodityInfo(id, priority, count, label, description, price, icon, !enabled);
    }
}
