/*
 * Image write parameters that report tile writing as supported.
 */
package com.renranex.mcpay;

import java.util.Locale;

import javax.imageio.ImageWriteParam;

public final class TiledWriteParam extends ImageWriteParam {
  public TiledWriteParam(Locale locale) {
    super(locale);
    super.canWriteTiles = true;
  }
}
