package com.renranex.mcpay;

public final class DefaultConfig extends BaseDefinition {
   public DefaultConfig() {
      super(ConfigKeys.decodeString(""), 1, 4);
   }
}
