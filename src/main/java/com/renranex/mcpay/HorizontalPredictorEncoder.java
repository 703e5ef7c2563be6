/*
 * Writes image rows through a SampleWriter onto the inherited stream. When predictor is 2, it
 * applies horizontal differencing to each row first. It returns how many bytes the stream
 * advanced.
 */
package com.renranex.mcpay;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

public final class HorizontalPredictorEncoder extends DeflaterImageStream {
   public int predictor;

   public HorizontalPredictorEncoder(int predictor) {
      super(ResourceStrings.decodeString(""), 5, true);
      this.predictor = predictor;
   }

   @Override
   public int writeRows(byte[] imageData, int offset, int width, int height, int[] bitsPerSample, int scanlineStride) throws IOException {
      SampleWriter sampleWriter = new SampleWriter(stream, 8, true);

      // 计算每个像素点的位数之和
      int totalBits = 0;
      for (int i = 0, length = bitsPerSample.length; i < length; i++) {
         totalBits += bitsPerSample[i];
      }
      // 计算每行的字节大小
      int bytesPerRow = (totalBits * width + 7) / 8;

      long now = stream.getStreamPosition();
      boolean differencing = predictor == 2;
      // When rows have no padding and no differencing is applied, the whole block goes out in one
      // write.
      if (bytesPerRow == scanlineStride && !differencing) {// 不做差分时直接写入数据
         sampleWriter.write(imageData, offset, bytesPerRow * height);
      } else {
         // 水平差分
         byte[] buffer = differencing ? new byte[bytesPerRow] : null;

         for (int i = 0; i < height; i++) {
            if (differencing) {
               System.arraycopy(imageData, offset, buffer, 0, bytesPerRow);
               // Walks right to left so each byte subtracts a still-unchanged byte one pixel
               // earlier. For example, with three samples, bytes 3..5 minus bytes 0..2. The step
               // is the sample count in bytes, which matches one byte per sample.
               for (int j = bytesPerRow - 1; j >= bitsPerSample.length; j--) {
                  buffer[j] -= buffer[j - bitsPerSample.length];
               }
               sampleWriter.write(buffer, 0, bytesPerRow);
            } else {
               sampleWriter.write(imageData, offset, bytesPerRow);
            }
            // Advancing by scanlineStride skips any padding past bytesPerRow.
            offset += scanlineStride;
         }
      }
      sampleWriter.finish();
      // finish runs before the position is read, so the returned count covers every byte written
      // since now.
      return (int) (stream.getStreamPosition() - now);
   }

   @Override
   public void setOutput(ImageOutputStream output) {
      super.setOutput(output);
   }
}
