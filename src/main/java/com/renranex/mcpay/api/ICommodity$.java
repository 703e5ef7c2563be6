/*
 * Forwards an untyped compareTo to the commodity's typed one, casting the argument.
 */
package com.renranex.mcpay.api;

public final class ICommodity$ {

  public static int compareTo(ICommodity commodity, Object other)
  {
    return commodity.compareTo((ICommodity) other);
  }

}
