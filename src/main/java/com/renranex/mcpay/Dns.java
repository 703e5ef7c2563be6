package com.renranex.mcpay;

import java.net.UnknownHostException;
import java.util.List;

public interface Dns {
    Dns SYSTEM = new SystemDns();

    // Resolves a host name to its addresses
    List lookup(String str) throws UnknownHostException;
}
