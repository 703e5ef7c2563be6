/*
 * Reads a text block by checking that the peeked block's first byte value is 60, and if so builds
 * the result from two appends of fixed sizes into one StringBuilder; any other value throws
 * JsonException.unexpected().
 */
package com.renranex.mcpay;

public abstract class AbstractTextReader extends BaseRecord {
    private static final int FIRST_SIZE = 5;
    private static final int SECOND_SIZE = 15;

    public AbstractTextReader(Channel source) {
        super(source);
    }

    @Override
    public String readTextBlock() throws JsonException {
        if (this.peekBlock().readByteValue() != 60) {
            throw JsonException.unexpected();
        } else {
            StringBuilder builder = new StringBuilder();
            this.appendFirst(builder, FIRST_SIZE);
            this.appendSecond(builder, 45, SECOND_SIZE);
            return builder.toString();
        }
    }
}
