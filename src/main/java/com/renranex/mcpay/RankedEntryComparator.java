package com.renranex.mcpay;

import java.io.Serializable;
import java.util.Comparator;

/**
 * RankedEntryComparator
 */
public final class RankedEntryComparator implements Serializable, Comparator {

    /**
     * Instantiates a new Ranked entry comparator.
     *
     * @param constants the constants
     */
    public RankedEntryComparator(Constants constants) {
        this();
    }

    /**
     * Compare int.
     *
     * @param first  the first
     * @param second the second
     * @return the int
     */
    public int compareByIndex(BarcodeResult first, BarcodeResult second) {
        return Integer.compare((Integer) first.getValues().get(RankKeys.INDEX), (Integer) second.getValues().get(RankKeys.INDEX));
    }

    private RankedEntryComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByIndex((BarcodeResult) first, (BarcodeResult) second);
    }
}
