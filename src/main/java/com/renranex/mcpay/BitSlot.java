/*
 * Holds a fixed value and bit width as a block node, writes exactly those bits through a
 * BitWriter, and prints the bits as a zero-padded binary string.
 */
package com.renranex.mcpay;

public final class BitSlot
  extends BlockNode
{
  private final short value;
  private final short bitCount;

  public BitSlot(BlockNode parent, int value, int bitCount) {
    super(parent);
    this.value = ((short)value);
    this.bitCount = ((short)bitCount);
  }
  
  public void encode(BitWriter bitWriter, byte[] data) {
    // The data array is not used; only the stored value and width are written.
    bitWriter.writeBits(this.value, this.bitCount);
  }
  
  public String toString() {
    // Masking keeps the low bitCount bits, and ORing in the bit just above them makes
    // toBinaryString keep leading zeros, which substring(1) then drops: value 5 with bitCount 4
    // gives 10101, printed as 0101.
    int maskedValue = this.value & ((1 << this.bitCount) - 1);
    int topBit = 1 << this.bitCount;
    return new StringBuilder(ValueHolder.unscramble("")).append(Integer.toBinaryString(maskedValue | topBit | topBit).substring(1)).append('>').toString();
  }
}
