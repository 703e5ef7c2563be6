package com.renranex.mcpay;

public final class PayChannelEntry extends BaseDefinition {
   public PayChannelEntry() {
      super(DecodeHelperA.decodeString(""), 41483, 16 << 1);
   }
}
