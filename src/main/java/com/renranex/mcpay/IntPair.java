package com.renranex.mcpay;

/**
 * IntPair
 */
public final class IntPair {
    private final int second;
    private final int first;

    /**
     * Instantiates a new Int pair.
     *
     * @param first  the first
     * @param second the second
     */
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Gets first.
     *
     * @return 返回 first
     */
    public int getFirst() {
        return first;
    }

    /**
     * Gets second.
     *
     * @return 返回 second
     */
    public int getSecond() {
        return second;
    }

    /**
     * To range point 2.
     *
     * @return the point 2
     */
    public Point2 toRange() {
        return new Point2(this.getFirst(), this.getSecond());
    }

    /**
     * Gets string.
     *
     * @return 返回字符串表示的 this
     */
    @Override
    public String toString() {
        return new StringBuilder().append(StringDecoderD.decryptString(""))
                .append(this.first)
                .append(' ')
                .append(this.second)
                .append('>')

                .toString();
    }
}
