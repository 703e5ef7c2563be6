/*
 * An immutable ICommodity whose equality, hash and ordering all depend only on its id, regardless
 * of name, price or priority.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.ICommodity;

/**
 * A commodity as the platform lists it; built by {@link CommodityBuilder}.
 */
public final class CommodityInfo implements ICommodity {
    private final int id;
    private final int priority;
    private final String name;
    private final String introduce;
    private final String price;
    private final String icon;
    private final boolean hide;

    public CommodityInfo(int id, int priority, int count, String name, String introduce, String price, String icon, boolean hide) {
        this.id = id;
        this.priority = priority;
        this.name = name;
        this.introduce = introduce;
        this.price = price;
        this.icon = icon;
        this.hide = hide;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getIntroduce() {
        return introduce;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isHide() {
        return hide;
    }

    @Override
    public boolean equals(Object other) {
        // Equality requires the same class and the same id, so two entries with id 5 but different
        // prices are equal.
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return id == ((CommodityInfo) other).id;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps it consistent with equals.
        return Integer.hashCode(id);
    }

    @Override
    public int compareTo(ICommodity other) {
        // Orders by id ascending, not by priority; for example ids 3 and 7 compare negative.
        return Integer.compare(id, other.getId());
    }
}
