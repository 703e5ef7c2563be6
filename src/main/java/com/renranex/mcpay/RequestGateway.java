package com.renranex.mcpay;

import java.io.IOException;

public interface RequestGateway {
    Request fetch(CacheKey cacheKey) throws IOException;

    void reset();

    void listen(Callback callback);

    void submit(CacheKey cacheKey) throws IOException;

    void link(Request peer, Request existing);

    Response take(Request request) throws IOException;
}
