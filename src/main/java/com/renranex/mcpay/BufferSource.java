package com.renranex.mcpay;

public interface BufferSource {
    BufferChunk nextBuffer() throws BufferException;
}
