package com.renranex.mcpay;

public final class PaymentMenuMap extends TiffTag {
  public PaymentMenuMap() {
    super(TagStrings.decode(""), 332, 8);
    super.addValueName(1, ValueStrings.decode(""));
    super.addValueName(2, TagStrings.decode(""));
  }
}
