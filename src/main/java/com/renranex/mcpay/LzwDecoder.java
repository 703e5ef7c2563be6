/*
 * Decompresses LZW-coded TIFF strips: decodeRaw reads the compressed bytes from the stream,
 * decompress expands them through a growing dictionary of byte strings, and an optional
 * horizontal-differencing pass restores the samples. readCode pulls codes MSB-first and can
 * reverse the bits of each byte through a lookup table when the image source asks for it. Codes
 * 256 and 257 act as clear and end markers, and the code width grows from 9 to 12 bits as nextCode
 * reaches 511, 1023 and 2047. All decoding state lives in public fields that each decompress call
 * resets, so calls on one instance cannot overlap.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.IIOException;

public final class LzwDecoder extends TiffDecompressor {
   public int mode;
   public int nextCode;
   public byte[][] dictionary;
   public int bitCount = 0;
   public boolean bitOrderReversed = false;
   public byte[] input;
   public int outPos;
   public byte[] output;
   public int inPos;
   public int codeWidth = 9;
   public int bitBuffer = 0;
   /**
    * Indexed by codeWidth - 9 to keep the low 9 to 12 bits of the buffer.
    */
   private static final int[] codeMasks = {511, 1023, 2047, 4095};

   /**
    * With 1 the output is left as decoded; with 2 decompress adds the differencing pass.
    */
   public LzwDecoder(int predictor) throws IIOException {
      if (predictor == 1 || predictor == 2) {
         this.mode = predictor;
      } else {
         throw new IIOException(PaymentCallback.decryptString(""));
      }
   }

   public int decompress(byte[] data, int srcOffset, byte[] out, int dstOffset) throws IOException {
      // Input that starts with the bytes 0 and 1 is rejected before any state changes.
      if (data[0] == 0 && data[1] == 1) {
         throw new IIOException(DecoderMessages.decryptString(""));
      } else {
         this.input = data;
         this.output = out;
         this.inPos = srcOffset;
         this.outPos = dstOffset;
         this.bitCount = this.bitBuffer = 0;
         this.bitOrderReversed = false;
         // The bit order comes from the source only when it is an ImageSource; otherwise MSB-first
         // is kept.
         if (null != source && source instanceof ImageSource) {
            this.bitOrderReversed = ((ImageSource)source).isBitOrderReversed();
         }

         this.initDictionary();
         int oldCode = 0;

         int code;
         while ((code = this.readCode()) != 257) {
            if (code == 256) {
               this.initDictionary();
               if ((code = this.readCode()) == 257) {
                  break;
               }

               this.appendBytes(this.dictionary[code]);
               oldCode = code;
            } else if (code >= this.nextCode) {
               byte[] previous = this.dictionary[oldCode];
               byte[] entry = this.appendByte(previous, previous[0]);
               this.appendBytes(entry);
               this.addEntry(entry);
               oldCode = code;
            } else {
               byte[] entry = this.dictionary[code];
               this.appendBytes(entry);
               // The new entry is the previous string extended by the first byte of the current
               // one.
               this.addExtendedEntry(this.dictionary[oldCode], entry[0]);
               oldCode = code;
            }
         }

         if (this.mode == 2) {
            // horizontal differencing: each sample adds the one before it in the row
            for (int row = 0; row < srcHeight; ++row) {
               // Starts at the second pixel of each row: with samplesPerPixel 3, byte 3 adds byte
               // 0 and byte 4 adds byte 1, each using values already restored.
               int pos = dstOffset + samplesPerPixel * (row * srcWidth + 1);

               for (int i = samplesPerPixel; i < srcWidth * samplesPerPixel; ++i) {
                  this.output[pos] = (byte)(this.output[pos] + this.output[pos - samplesPerPixel]);
                  ++pos;
               }
            }
         }

         // The count can fall short of the expected size when the output filled up or the input
         // ended early.
         return this.outPos - dstOffset;
      }
   }

   public int reverseBits(int value) {
      return BitReverseTable.TABLE[value];
   }

   public void addEntry(byte[] entry) {
      this.dictionary[this.nextCode++] = entry;
      // The width rises one code before the current width runs out, and readCode picks its mask
      // with codeWidth - 9.
      if (this.nextCode == 511) {
         this.codeWidth = 10;
      } else if (this.nextCode == 1023) {
         this.codeWidth = 11;
      } else if (this.nextCode == 2047) {
         this.codeWidth = 12;
      }

   }

   @Override
   public void decodeRaw(byte[] b, int dstOffset, int bitsPerPixel, int scanlineStride) throws IOException {
      if (this.mode == 2) {
         int count = bitsPerSample.length;

         for (int i = 0; i < count; ++i) {
            // The differencing pass works byte by byte, so any sample size other than 8 bits is
            // refused.
            if (bitsPerSample[i] != 8) {
               throw new IIOException(bitsPerSample[i] + PaymentCallback.decryptString(""));
            }
         }
      }

      stream.seek(offset);
      byte[] compressed = new byte[byteCount];
      stream.readFully(compressed);
      // Bits are rounded up to whole bytes per row: srcWidth 10 at 1 bit per pixel gives (10 + 7)
      // / 8 = 2.
      int bytesPerRow = (srcWidth * bitsPerPixel + 7) / 8;
      byte[] buffer;
      int bufferOffset;
      // Tightly packed rows are decoded straight into the caller's array; otherwise a packed
      // temporary buffer is filled and then copied row by row at stride spacing.
      if (bytesPerRow == scanlineStride) {
         buffer = b;
         bufferOffset = dstOffset;
      } else {
         buffer = new byte[bytesPerRow * srcHeight];
         bufferOffset = 0;
      }

      this.decompress(compressed, 0, buffer, bufferOffset);
      if (bytesPerRow != scanlineStride) {
         int srcPos = 0;

         for (int row = 0; row < srcHeight; ++row) {
            System.arraycopy(buffer, srcPos, b, dstOffset, bytesPerRow);
            srcPos += bytesPerRow;
            dstOffset += scanlineStride;
         }
      }

   }

   public void addExtendedEntry(byte[] prefix, byte last) {
      byte[] entry = new byte[prefix.length + 1];
      System.arraycopy(prefix, 0, entry, 0, prefix.length);
      entry[prefix.length] = last;
      this.dictionary[this.nextCode++] = entry;
      if (this.nextCode == 511) {
         this.codeWidth = 10;
      } else if (this.nextCode == 1023) {
         this.codeWidth = 11;
      } else if (this.nextCode == 2047) {
         this.codeWidth = 12;
      }

   }

   public void appendBytes(byte[] bytes) {
      // Bytes beyond the end of the output are dropped without error, so an overlong stream stops
      // at the buffer's end.
      if (this.outPos < this.output.length) {
         int i = 0;

         for (int count = Math.min(bytes.length, this.output.length - this.outPos); i < count; ++i) {
            byte[] target = this.output;
            int pos = this.outPos++;
            target[pos] = bytes[i];
         }
      }

   }

   public byte[] appendByte(byte[] bytes, byte last) {
      byte[] result = new byte[bytes.length + 1];
      System.arraycopy(bytes, 0, result, 0, bytes.length);
      result[bytes.length] = last;
      return result;
   }

   // prints every byte value beside its bit-reversed counterpart
   public static void printTable() {
      // Bit i of value moves to bit 7 - i, so 1 becomes 128 and 6 becomes 96.
      for (int value = 0; value < 256; ++value) {
         int reversed = 0;
         int mask = 1;
         int bit = 128;

         for (int i = 0; i < 8; ++i) {
            if ((value & mask) != 0) {
               reversed += bit;
            }

            mask <<= 1;
            bit >>= 1;
         }

         String entry = String.format(DecoderMessages.decryptString(""), Integer.valueOf((byte)reversed & 255));
         PrintStream out = System.out;
         StringBuilder line = (new StringBuilder()).insert(0, entry).append(PaymentCallback.decryptString(""))
            .append(value).append(DecoderMessages.decryptString(""))
            .append(String.format(PaymentCallback.decryptString(""), Integer.toBinaryString(value))
               .replace(DecoderMessages.decryptString(""), PaymentCallback.decryptString("")))
            .append(DecoderMessages.decryptString(""));
         String reversedBits = String.format(PaymentCallback.decryptString(""), Integer.toBinaryString(reversed))
            .replace(DecoderMessages.decryptString(""), PaymentCallback.decryptString(""));
         out.println(line.append(reversedBits).toString());
      }

   }

   public int readCode() {
      try {
         if (!this.bitOrderReversed) {
            // Each byte is shifted in below the unused bits, and a second byte is read only when
            // one byte cannot complete a code.
            int next = this.input[this.inPos++] & 255;
            this.bitBuffer = this.bitBuffer << 8 | next & 255;
            this.bitCount += 8;
            if (this.bitCount < this.codeWidth) {
               int following = this.input[this.inPos++] & 255;
               this.bitBuffer = this.bitBuffer << 8 | following & 255;
               this.bitCount += 8;
            }

            // Example at width 9 with an empty buffer: two bytes give 16 bits, shifting right by 7
            // and masking with 511 takes the top 9, and 7 bits carry over. Bits lost from the top
            // of the int are never needed.
            int code = this.bitBuffer >> this.bitCount - this.codeWidth & codeMasks[this.codeWidth - 9];
            this.bitCount -= this.codeWidth;
            return code;
         }

         int next = reverseBits(this.input[this.inPos++] & 255);
         this.bitBuffer = this.bitBuffer << 8 | next & 255;
         this.bitCount += 8;
         if (this.bitCount < this.codeWidth) {
            int following = reverseBits(this.input[this.inPos++] & 255);
            this.bitBuffer = this.bitBuffer << 8 | following & 255;
            this.bitCount += 8;
         }

         int code = this.bitBuffer >> this.bitCount - this.codeWidth & codeMasks[this.codeWidth - 9];
         this.bitCount -= this.codeWidth;
         return code;
      } catch (ArrayIndexOutOfBoundsException e) {
         return 257;
      }
   }

   public void initDictionary() {
      // Each reset builds a fresh 4096-slot table; slots 256 and 257 stay null because those codes
      // are markers, which is why new strings start at 258.
      this.dictionary = new byte[4096][];

      for (int i = 0; i < 256; ++i) {
         this.dictionary[i] = new byte[1];
         this.dictionary[i][0] = (byte)i;
      }

      this.nextCode = 258;
      this.codeWidth = 9;
   }
}
