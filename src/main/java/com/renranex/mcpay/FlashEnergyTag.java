/*
 * BaseDefinition given a decoded name and fixed values 41483 and 32.
 */
package com.renranex.mcpay;

public final class FlashEnergyTag extends BaseDefinition {
   public FlashEnergyTag() {
      // The expression 16 << 1 equals 32.
      super(DecodeHelperA.decodeString(""), 41483, 16 << 1);
   }
}
