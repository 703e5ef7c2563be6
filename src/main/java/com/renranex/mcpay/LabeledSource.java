/*
 * Declares one accessor through which implementers expose a text label.
 */
package com.renranex.mcpay;

public interface LabeledSource {
   String getLabel();
}
