/*
 * Orders Prioritized objects by ascending priority through the raw Comparator interface; the
 * public constructor ignores its ComparatorAccess argument.
 */
package com.renranex.mcpay;

import java.io.Serializable;
import java.util.Comparator;

public final class PriorityComparator implements Serializable, Comparator {
    private PriorityComparator() {
    }

    public int comparePriority(Prioritized p1, Prioritized p2) {
        // Subtraction is negative when p1's priority is lower: priorities 2 and 5 give -3.
        return p1.getPriority() - p2.getPriority();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePriority((Prioritized) o1, (Prioritized) o2);
    }

    public PriorityComparator(ComparatorAccess access) {
        this();
    }
}
