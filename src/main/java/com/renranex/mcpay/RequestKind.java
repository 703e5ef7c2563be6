/*
 * The only request kind; every ApiRequest in PayClient is made with it.
 */
package com.renranex.mcpay;

public enum RequestKind {
    DEFAULT
}
