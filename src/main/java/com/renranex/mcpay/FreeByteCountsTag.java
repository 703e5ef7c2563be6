/*
 * TableCodec subclass given a decrypted name and fixed values 289 and 16.
 */
package com.renranex.mcpay;

public final class FreeByteCountsTag extends TableCodec {
   public FreeByteCountsTag() {
      super(CodecNames.decryptString(""), 289, 16);
   }
}
