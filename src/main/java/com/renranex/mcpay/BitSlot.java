package com.renranex.mcpay;

public final class BitSlot
  extends BlockNode
{
  private final short start;
  private final short width;

  public BitSlot(BlockNode parent, int pos, int length) {
    super(parent);
    this.start = ((short)pos);
    this.width = ((short)length);
  }
  
  public void encode(BitWriter bitWriter, byte[] data) {
    bitWriter.writeBits(this.start, this.width);
  }
  
  public String toString() {
    int uPos = this.start & ((1 << this.width) - 1);
    int uLen = 1 << this.width;
    return new StringBuilder(ValueHolder.unscramble("")).append(Integer.toBinaryString(uPos | uLen | uLen).substring(1)).append('>').toString();
  }
}
