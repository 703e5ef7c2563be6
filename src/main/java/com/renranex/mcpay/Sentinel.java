/*
 * Declares an empty final class that has no members.
 */
package com.renranex.mcpay;

public final class Sentinel {}
