/*
 * A TiffTag built with a name from Node2 and the fixed numbers 40964 and 4.
 */
package com.renranex.mcpay;

public final class RelatedSoundFileTag extends TiffTag {
  public RelatedSoundFileTag() {
    super(Node2.decode(""), 40964, 4);
  }
}
