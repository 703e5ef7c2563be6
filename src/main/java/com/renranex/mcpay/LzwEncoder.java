/*
 * Writes a variable-width LZW code stream through BitWriter. The constructor emits a clear code,
 * and encode may be called any number of times, with prevCode carrying the open match from one
 * call to the next. finish must come last to emit that match and the end code. bigEndian picks the
 * bit order and also turns on early change, which lowers mask by one so the code width grows one
 * code sooner.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.stream.ImageOutputStream;

public final class LzwEncoder {
	public LzwCodeTable table;
	public BitWriter bitWriter;
	public int codeSize, clearCode, endCode, bitsPerCode, mask;
	public short prevCode;
	
	public boolean earlyChange;
	
	public LzwEncoder(ImageOutputStream outputStream, int codeSize, boolean bigEndian) throws IOException {
		this.bitWriter = new BitWriter(outputStream, !bigEndian);
		this.codeSize = codeSize;
		this.earlyChange = bigEndian;
		this.clearCode = 1 << this.codeSize;
		this.endCode = this.clearCode + 1;
		this.bitsPerCode = this.codeSize + 1;
		// With codeSize 8, the clear code is 256, the end code is 257, codes are 9 bits wide, and
		// mask is 511, or 510 with early change.
		this.mask = (1 << this.bitsPerCode) - 1;
		if (bigEndian) {
			this.mask--;
		}
		this.prevCode = -1;
		this.table = new LzwCodeTable();
		this.table.reset(this.codeSize);
		this.bitWriter.writeBits(this.clearCode, this.bitsPerCode);
	}
	
	public void encode(byte[] data, int startOffset, int length) throws IOException {
		int val;
		int endOffset = startOffset + length;
		for (int i = startOffset; i < endOffset; i++) {
			val = data[i];
			short result;
			// The match keeps growing while prefix plus byte is already in the table. Otherwise
			// the prefix is emitted and a new match starts from this byte.
			if ((result = this.table.find(this.prevCode, (byte) val)) != -1) {
				this.prevCode = result;
			} else {
				this.bitWriter.writeBits(this.prevCode, this.bitsPerCode);
				// Table outgrew the current code width: widen it, or reset at 12 bits
				if (this.table.add(this.prevCode, (byte) val) > this.mask) {
					if (this.bitsPerCode == 12) {
						this.bitWriter.writeBits(this.clearCode, this.bitsPerCode);
						this.table.reset(this.codeSize);
						this.bitsPerCode = this.codeSize + 1;
					} else {
						this.bitsPerCode++;
					}
					this.mask = (1 << this.bitsPerCode) - 1;
					if (this.earlyChange) {
						this.mask--;
					}
				}
				// The byte is sign-extended, so masking gives its single-byte code, 0 to 255.
				this.prevCode = (short) ((short) val & 0xFF);
			}
		}
	}
	
	public void finish() throws IOException {
		if (this.prevCode != -1) {
			this.bitWriter.writeBits(this.prevCode, this.bitsPerCode);
		}
		this.bitWriter.writeBits(this.endCode, this.bitsPerCode);
		this.bitWriter.flush();
	}
	
	public void printTable(PrintStream out) {
		this.table.dump(out);
	}
	
	// Decodes a string using the calling class and method names as the key
	public static String decodeString(String str) {
		// Frame 1 is the caller, so the key is the caller's class name followed by its method
		// name, and the result changes if the call moves. Characters are taken in pairs from the
		// end of str. Each is XORed with the current key character and with a constant that
		// depends on its position in the pair. The key index steps back once per pair and wraps to
		// its last character.
		StackTraceElement element = new RuntimeException().getStackTrace()[1];
		String method_name = new StringBuffer(element.getClassName()).append(element.getMethodName()).toString();
		int i = method_name.length() - 1, j = method_name.length() - 1, k = str.length();
		char[] a = new char[k];
		int n = k - 1;
		while (n >= 0) {
			a[n] = (char) ((3 ^ 5) << 4 ^ 2 << 1 ^ (str.charAt(n) ^ method_name.charAt(j)));
			n--;
			if (n < 0) {
				break;
			}
			a[n] = (char) (4 << 4 ^ 2 << 1 ^ (str.charAt(n) ^ method_name.charAt(j)));
			n--;
			j--;
			if (j < 0) {
				j = i;
			}
		}
		return new String(a);
	}
}
