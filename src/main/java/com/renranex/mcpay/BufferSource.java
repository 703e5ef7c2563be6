package com.renranex.mcpay;

public interface BufferSource {
    Segment nextBuffer() throws ValueException;
}
