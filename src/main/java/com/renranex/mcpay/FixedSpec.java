/*
 * A BaseDefinition fixed at construction to one name and the arguments 8 and 4.
 */
package com.renranex.mcpay;

public final class FixedSpec
  extends BaseDefinition
{
  public FixedSpec()
  {
    super(NbtHandle.decryptString(""), 8, 4);
  }
}
