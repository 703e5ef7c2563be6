/*
 * BaseDefinition given a decoded name and fixed values 22 and 32.
 */
package com.renranex.mcpay;

public final class GpsDestLongitudeTag extends BaseDefinition
{

  public GpsDestLongitudeTag() {
    super(StringDecoderA.decodeString(""), 22, 32);
  }

}
