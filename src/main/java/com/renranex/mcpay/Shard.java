/*
 * Splits an interleaved byte array into shards, each holding its data bytes followed by the plan's
 * parity bytes. split checks the input length and sizes the shards group by group from the plan.
 * It then deals the input round-robin: all shards' data, then the extra byte of the longer shards,
 * then the parity.
 */
package com.renranex.mcpay;

public final class Shard
{
  private final int index;
  private final byte[] data;

  public int getIndex() {
    return this.index; }
  
  public byte[] getData() {
    return this.data;
  }
  
  private Shard(int index, byte[] data) {
    this.index = index;
    this.data = data;
  }
  
  public static Shard[] split(byte[] rawBytes, ShardLayout layout, ShardSpec spec) {
    // The input must match the layout length exactly; the exception carries no message.
    if (rawBytes.length != layout.expectedLength()) {
      throw new IllegalArgumentException();
    }
    ShardPlan plan = layout.planFor(spec);
    ShardGroup[] groups = plan.groups();
    int total = 0;
    for (ShardGroup group : groups) {
      total += group.shardCount();
    }
    Shard[] shards = new Shard[total];
    int filled = 0;
    for (ShardGroup group : groups)
      for (int k = 0; k < group.shardCount(); k++)
      {
        // The value from nextIndex() serves both as the shard's index and as its count of data
        // bytes.
        int dataCount = group.nextIndex();
        shards[(filled++)] = new Shard(dataCount, new byte[dataCount + plan.parityCount()]);
      }
    int shortLength = shards[0].data.length;
    // Scanning back from the end, longerStart finishes at the first shard longer than shard 0, or
    // at filled if every shard has the same length. With lengths 10, 10, 11, 11 it ends at 2.
    int longerStart = shards.length - 1;
    while ((longerStart >= 0) && (shards[longerStart].data.length != shortLength)) {
      longerStart--;
    }
    longerStart++;
    // Bytes are interleaved across the shards; longer shards take one extra data byte
    int offset = 0;
    int shortDataLength = shortLength - plan.parityCount();
    for (int pos = 0; pos < shortDataLength; pos++) {
      for (int s = 0; s < filled; s++) {
        shards[s].data[pos] = rawBytes[(offset++)];
      }
    }
    for (int s = longerStart; s < filled; s++) {
      shards[s].data[shortDataLength] = rawBytes[(offset++)];
    }
    int fullLength = shards[0].data.length;
    // Positions past the data are the parity area, and a longer shard's parity starts one byte
    // later. Example: data counts 2 and 3 with parity 2 read 9 input bytes. Shard 1 receives bytes
    // 1, 3, 4, 6 and 8.
    for (int pos = shortDataLength; pos < fullLength; pos++) {
      for (int s = 0; s < filled; s++) {
        int target = s < longerStart ? pos : pos + 1;
        shards[s].data[target] = rawBytes[(offset++)];
      }
    }
    return shards;
  }
}
