/*
 * A BaseDefinition with a decoded name and the arguments 292 and 16, given decoded labels at slots
 * 0 through 7 from two alternating string sources.
 */
package com.renranex.mcpay;

public final class TableRegistry extends BaseDefinition
{
  public TableRegistry() {
    super(StringPool.decodeString(""), 292, 16);
    define(0, LabelSource.decodeString(""));
    define(1, StringPool.decodeString(""));
    define(2, LabelSource.decodeString(""));
    define(3, StringPool.decodeString(""));
    define(4, LabelSource.decodeString(""));
    define(5, StringPool.decodeString(""));
    define(6, LabelSource.decodeString(""));
    define(7, StringPool.decodeString(""));
  }
}
