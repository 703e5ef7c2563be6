package com.renranex.mcpay;

public final class GfField32 extends BaseDefinition
{

  public GfField32() {
    super(StringDecoderA.decodeString(""), 22, 32);
  }

}
