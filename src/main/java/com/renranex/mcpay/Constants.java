/*
 * Declares a final class with no members, so it cannot be subclassed and adds nothing to callers.
 */
package com.renranex.mcpay;

public final class Constants {
}
