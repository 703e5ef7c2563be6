/*
 * Compresses image rows with zlib deflate and writes the compressed bytes to the inherited output
 * stream. When predictor is 2, it first applies horizontal differencing row by row. One deflater
 * is created up front and reset after each writeRows call, so each call yields a complete stream.
 * close ends the deflater and frees it.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.util.zip.Deflater;

import javax.imageio.ImageWriteParam;

public class ImageDeflateWriter extends DeflaterImageStream {

	public Deflater deflater;
	public int predictor;

	public ImageDeflateWriter(String compressionType, int compressionTagValue, ImageWriteParam params, int predictor) {
		super(compressionType, compressionTagValue, true);
		this.predictor = predictor;

		int level = -1; // 默认压缩级别
		if ((params != null) && (params.getCompressionMode() == 2)) {
			// Mode 2 is the explicit compression mode. Quality 0.0 maps to level 1, 1.0 to level
			// 9, and 0.5 to level 5.
			level = (int) (1.0F + 8.0F * params.getCompressionQuality());
		}
		this.deflater = new Deflater(level);
	}

	@Override
	public int writeRows(byte[] data, int offset, int width, int numRows, int[] bitsPerSample, int scanlineStride)
			throws IOException {

		int row_span = numRows * scanlineStride;
		// Leaves 5 bytes per 32 KiB block plus 6 bytes beyond the raw size, room for deflate
		// overhead when data doesn't shrink. For example, 40000 raw bytes give a 40016-byte
		// buffer.
		byte[] buf = new byte[row_span + 5 * ((row_span + 32767) / 32768) + 6];

		int len = 0;

		if (predictor == 2) {
			int count = bitsPerSample.length;

			int bytesPerRow = 0;
			for (int i = 0; i < count; i++) {
				bytesPerRow += bitsPerSample[i];
			}
			// Sums the bits per pixel over all samples, multiplies by the width, and rounds up to
			// whole bytes. For example, three 8-bit samples at width 10 give 30 bytes.
			bytesPerRow = (bytesPerRow * width + 7) / 8;

			byte[] rowBuffer = new byte[bytesPerRow];

			int last = numRows - 1;

			for (int v = 0; v < numRows; v++) {
				System.arraycopy(data, offset, rowBuffer, 0, bytesPerRow);
				// Walking from the end, each byte becomes its difference from the byte count
				// positions earlier. Going backward means that earlier byte is still original when
				// read. The first count bytes stay unchanged.
				for (int i = bytesPerRow - 1; i >= count; i--) {
					rowBuffer[i] = ((byte) (rowBuffer[i] - rowBuffer[(i - count)]));
				}
				deflater.setInput(rowBuffer);
				// finish is signalled only with the last row so all rows form one stream. The loop
				// below drains output until deflate returns 0.
				if (v == last) {
					deflater.finish();
				}
				while (true) {
					int l = deflater.deflate(buf, len, buf.length - len);
					if (l == 0) {
						break;
					}
					len += l;
				}
				offset += scanlineStride;
			}
		} else {
			deflater.setInput(data, offset, numRows * scanlineStride);
			deflater.finish();
			len = deflater.deflate(buf);
		}

		// Reset lets the next writeRows call start a fresh stream with the same deflater.
		deflater.reset();

		output.write(buf, 0, len);

		return len;
	}

	@Override
	public void close() {
		if (deflater != null) {
			deflater.end();
			deflater = null;
		}
		super.close();
	}

}
