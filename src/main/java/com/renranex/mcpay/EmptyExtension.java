package com.renranex.mcpay;

/**
 * Placeholder extension that defines no new behaviour beyond its parent.
 *
 * @see ExtensionBase
 */
public final class EmptyExtension extends ExtensionBase {
}
