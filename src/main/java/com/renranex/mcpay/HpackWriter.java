package com.renranex.mcpay;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class HpackWriter {
  private static final int DEFAULT_HEADER_TABLE_SIZE = 4096;
  private static final int SETTINGS_HEADER_TABLE_SIZE_LIMIT = 16384;

  private final boolean useCompression;
  private final Buffer out;

  /**
   * True if the receiver of the compressed data expects that a maximum table size change will
   * occur. The new maximum header size is the minimum of {@link #smallestHeaderTableSize} and
   * {@link #maxHeaderTableSize}.
   */
  private boolean emitTableSizeChange;
  private int smallestHeaderTableSize = Integer.MAX_VALUE;
  public int maxHeaderTableSize;
  public int maxDynamicTableByteCount;

  /**
   * The dynamic table is filled from the end towards the front; nextEntryIndex is the slot
   * for the next entry. When the array is full it is doubled and the existing entries are
   * moved into the right half.
   */
  public Header[] dynamicTable = new Header[8];
  public int nextEntryIndex = dynamicTable.length - 1;
  public int headerCount = 0;
  public int dynamicTableByteCount = 0;

  public HpackWriter(Buffer out) {
    this(DEFAULT_HEADER_TABLE_SIZE, true, out);
  }

  public HpackWriter(int maxHeaderTableSize, boolean useCompression, Buffer out) {
    this.dynamicTableByteCount = 0;
    this.maxDynamicTableByteCount = maxHeaderTableSize;
    this.maxHeaderTableSize = maxHeaderTableSize;

    this.useCompression = useCompression;
    this.out = out;
  }

  private void clearDynamicTable() {
    Arrays.fill(dynamicTable, null);
    nextEntryIndex = dynamicTable.length - 1;
    headerCount = 0;
    dynamicTableByteCount = 0;
  }

  /** Returns the count of entries evicted. */
  private int evictToRecoverBytes(int bytesToRecover) {
    int entriesToEvict = 0;
    if (bytesToRecover > 0) {
      // determine how many headers need to be evicted.
      for (int j = dynamicTable.length - 1; j >= nextEntryIndex && bytesToRecover > 0; j--) {
        bytesToRecover -= dynamicTable[j].size;
        dynamicTableByteCount -= dynamicTable[j].size;
        headerCount--;
        entriesToEvict++;
      }
      System.arraycopy(dynamicTable, nextEntryIndex + 1, dynamicTable,
          nextEntryIndex + 1 + entriesToEvict, headerCount);
      Arrays.fill(dynamicTable, nextEntryIndex + 1, nextEntryIndex + 1 + entriesToEvict, null);
      nextEntryIndex += entriesToEvict;
    }
    return entriesToEvict;
  }

  public void setHeaderTableSizeSetting(int headerTableSizeSetting) {
    this.maxDynamicTableByteCount = headerTableSizeSetting;

    int effectiveHeaderTableSize = Math.min(headerTableSizeSetting, SETTINGS_HEADER_TABLE_SIZE_LIMIT);

    if (maxHeaderTableSize == effectiveHeaderTableSize) return;

    // Only the smallest and the final setting are kept.
    if (effectiveHeaderTableSize < maxHeaderTableSize) {
      smallestHeaderTableSize = Math.min(smallestHeaderTableSize, effectiveHeaderTableSize);
    }
    emitTableSizeChange = true;
    maxHeaderTableSize = effectiveHeaderTableSize;
    adjustDynamicTableByteCount();
  }


  /** Evicts entries until the dynamic table fits the current maximum size. */
  private void adjustDynamicTableByteCount() {
    if (maxHeaderTableSize < dynamicTableByteCount) {
      if (maxHeaderTableSize == 0) {
        clearDynamicTable();
      } else {
        evictToRecoverBytes(dynamicTableByteCount - maxHeaderTableSize);
      }
    }
  }

  public void writeHeaders(List<Header> headerBlock) throws IOException {
    if (emitTableSizeChange) {
      if (smallestHeaderTableSize < maxHeaderTableSize) {
        // Multiple dynamic table size updates!
        writeInt(smallestHeaderTableSize, 31, 32);
      }
      emitTableSizeChange = false;
      smallestHeaderTableSize = Integer.MAX_VALUE;
      writeInt(maxHeaderTableSize, 31, 32);
    }

    for (int i = 0, size = headerBlock.size(); i < size; i++) {
      Header header = headerBlock.get(i);
      ByteString name = header.name.toAsciiLowercase();
      ByteString value = header.value;

      Integer headerStaticIndex = HpackStaticTable.STATIC_INDEX.get(name);
      int headerIndex = -1; // Index of an entry matching both name and value.
      int headerNameIndex = -1; // Index of an entry matching the name.
      if (headerStaticIndex != null) {
        headerNameIndex = headerStaticIndex + 1;
        if (headerNameIndex > 1 && headerNameIndex < 8) {
          // Only static entries 2 to 7 are checked for a matching value.
          if (Util.equal(HpackStaticTable.STATIC_HEADER_TABLE[headerNameIndex - 1].value, value)) {
            headerIndex = headerNameIndex;
          } else if (Util.equal(HpackStaticTable.STATIC_HEADER_TABLE[headerNameIndex].value, value)) {
            headerIndex = headerNameIndex + 1;
          }
        }
      }
      if (headerIndex == -1) {
        for (int j = nextEntryIndex + 1, length = dynamicTable.length; j < length; j++) {
          if (Util.equal(dynamicTable[j].name, name)) {
            if (Util.equal(dynamicTable[j].value, value)) {
              headerIndex = j - nextEntryIndex + HpackStaticTable.STATIC_HEADER_TABLE.length;
              break;
            } else if (headerNameIndex == -1) {
              headerNameIndex = j - nextEntryIndex + HpackStaticTable.STATIC_HEADER_TABLE.length;
            }
          }
        }
      }

      if (headerIndex != -1) {
        // Represent header as an index.
        writeInt(headerIndex, 127, 128);
      } else if (headerNameIndex == -1) {
        // Represent header with a new name.
        out.writeByte(0x40);
        writeByteString(name);
        writeByteString(value);
        insertIntoDynamicTable(header);
      } else if (name.startsWith(Header.PSEUDO_PREFIX) && !Header.TARGET_AUTHORITY.equals(name)) {
        // Pseudo-headers other than TARGET_AUTHORITY are written as literals without indexing.
        writeInt(headerNameIndex, 15, 0);
        writeByteString(value);
      } else {
        // Represent header with an incremental index.
        writeInt(headerNameIndex, 63, 64);
        writeByteString(value);
        insertIntoDynamicTable(header);
      }
    }
  }

  private void insertIntoDynamicTable(Header entry) {
    int entryBytes = entry.size;
    if (entryBytes > maxHeaderTableSize) {
      // Not enough room after evicting. Giving up.
      clearDynamicTable();
      return;
    }
    int bytesToRecover = dynamicTableByteCount + entryBytes - maxHeaderTableSize;
    evictToRecoverBytes(bytesToRecover);

    if (headerCount + 1 > dynamicTable.length) { // Need to grow the dynamic table.
      Header[] doubled = new Header[dynamicTable.length * 2];
      System.arraycopy(dynamicTable, 0, doubled, dynamicTable.length, dynamicTable.length);
      nextEntryIndex = dynamicTable.length - 1;
      dynamicTable = doubled;
    }
    dynamicTable[nextEntryIndex--] = entry;
    headerCount++;
    dynamicTableByteCount += entryBytes;
  }

  public void writeByteString(ByteString data) throws IOException {
    if (useCompression && Huffman.get().encodedLength(data) < data.size()) {
      Buffer huffmanBuffer = new Buffer();
      Huffman.get().encode(data, huffmanBuffer);
      ByteString huffmanBytes = huffmanBuffer.readByteString();
      writeInt(huffmanBytes.size(), 127, 0x80);
      out.write(huffmanBytes);
    } else {
      writeInt(data.size(), 127, 0);
      out.write(data);
    }
  }

  public void writeInt(int value, int prefixMask, int bits) {
    // Write the raw value for a single byte value.
    if (value < prefixMask) {
      out.writeByte(bits | value);
      return;
    }

    // Write the mask to start a multi-byte value.
    out.writeByte(bits | prefixMask);
    value -= prefixMask;

    // Write 7 bits at a time 'til we're done.
    while (value >= 0x80) {
      int b = value & 0x7f;
      out.writeByte(b | 0x80);
      value >>>= 7;
    }
    out.writeByte(value);
  }


}
