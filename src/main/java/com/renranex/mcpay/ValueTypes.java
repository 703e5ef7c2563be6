/*
 * Enum of value kinds, with STRING as its only constant.
 */
package com.renranex.mcpay;

public enum ValueTypes {
    STRING
}
