package com.renranex.mcpay;

public final class ByteTableCodec extends TableCodec {
   public ByteTableCodec() {
      super(CodecNames.decryptString(""), 289, 16);
   }
}
