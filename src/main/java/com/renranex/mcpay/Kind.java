/*
 * Two-constant enum: LOGIN and LOGOUT.
 */
package com.renranex.mcpay;

public enum Kind {
    LOGIN,
    LOGOUT
}
