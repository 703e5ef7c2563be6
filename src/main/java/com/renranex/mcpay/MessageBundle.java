/*
 * Supplies a ListResourceBundle with two key/value pairs, built from decoded strings once when the
 * class initializes; getContents returns that same array on every call.
 */
package com.renranex.mcpay;

import java.util.ListResourceBundle;

public final class MessageBundle extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  private static final Object[][] contents = {
    {
      ApiKeyStrings.decodeString(""),
      ResourceStrings.decodeString("")
    },
    {
      ApiKeyStrings.decodeString(""),
      ResourceStrings.decodeString("")
    }
  };

}
