package com.renranex.mcpay;

import java.io.IOException;

public interface Writable {

    /*
     * Writes this object to {@code sink}.
     */
    void writeTo(Appendable sink) throws IOException;
}
