/*
 * Describes a cloneable source that is read Chunk by Chunk through readNext, which may throw
 * IOException, and that can be reset or duplicated.
 */
package com.renranex.mcpay;

import java.io.IOException;

public interface RewindableReader extends Cloneable {
    Chunk readNext() throws IOException;

    boolean hasMore();

    Timeout timeout();

    void reset();

    boolean isClosed();

    void setListener(BodySource bodySource);

    CacheKey request();

    RewindableReader duplicate();
}
