/*
 * TiffTag given a decoded name, values 332 and 8, and two named values.
 */
package com.renranex.mcpay;

public final class InkSetTag extends TiffTag {
  public InkSetTag() {
    super(TagStrings.decode(""), 332, 8);
    super.addValueName(1, ValueStrings.decode(""));
    super.addValueName(2, TagStrings.decode(""));
  }
}
