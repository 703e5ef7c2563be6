/*
 * Describes a shop commodity by name, string price, id, introduction text, icon, priority and
 * hidden flag; implementations must supply equality, hashing and ordering.
 */
package com.renranex.mcpay.api;

public interface ICommodity extends Comparable<ICommodity> {

    public String getName();

    public String getPrice();

    public int getId();

    public String getIntroduce();

    public String getIcon();

    public int getPriority();

    public boolean isHide();

    @Override
    public boolean equals(Object other);

    @Override
    public int hashCode();

    @Override
    int compareTo(ICommodity o);

}
