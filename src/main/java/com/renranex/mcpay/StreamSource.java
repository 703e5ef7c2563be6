/*
 * Adapts an InputStream to the Source interface by reading straight into the writable tail segment
 * of a Buffer. Each read checks the shared Timeout first, then copies at most the free space in
 * that segment. close and toString delegate to the wrapped stream.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.InputStream;

public final class StreamSource implements Source
{
   public final Timeout parent;
   public final InputStream input;

   public StreamSource(Timeout timeout, InputStream input) {
      this.parent = timeout;
      this.input = input;
   }

   @Override
   public long read(Buffer sink, long byteCount) throws IOException {
      // A negative count is rejected, while zero returns at once without checking the timeout or
      // touching the stream.
      if (byteCount < 0L) {
         throw new IllegalArgumentException(new StringBuilder().insert(0, ImageInputStreamAdapter.decodeString("")).append(byteCount).toString());
      }
      if (byteCount == 0L) {
         return 0L;
      } else {
         try {
            this.parent.throwIfReached();
            SegmentCursor tail = sink.writableSegment(1);
            // The read is capped at the room left in an 8192-byte segment; for example, limit 8000
            // and byteCount 1000 give 192.
            int toRead = (int) Math.min(byteCount, 8192 - tail.limit);
            int bytesRead = this.input.read(tail.data, tail.limit, toRead);
            // End of stream is passed on as -1; otherwise both the segment limit and the buffer
            // size grow by the bytes read.
            if (bytesRead == -1) {
               return -1L;
            } else {
               tail.limit += bytesRead;
               sink.size += (long) bytesRead;
               return bytesRead;
            }
         } catch (AssertionError e) {
            // An AssertionError classed as an I/O failure is rethrown as an IOException, and any
            // other one is rethrown unchanged.
            if (AssertionHelper.isIoFailure(e)) {
               throw new IOException(e);
            }

            throw e;
         }
      }
   }

   @Override
   public void close() throws IOException {
      this.input.close();
   }

   @Override
   public Timeout timeout() {
      return this.parent;
   }

   @Override
   public String toString() {
      return new StringBuilder().insert(0, ImageInputStreamAdapter.decodeString("")).append(this.input).append(DecodeHelperD.decodeString("")).toString();
   }
}
