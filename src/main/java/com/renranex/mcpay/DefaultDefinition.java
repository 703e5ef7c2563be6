/*
 * Subclass of BaseDefinition passing a decoded name and fixed values 1 and 4.
 */
package com.renranex.mcpay;

public final class DefaultDefinition extends BaseDefinition {
   public DefaultDefinition() {
      super(ConfigKeys.decodeString(""), 1, 4);
   }
}
