/*
 * Exposes an ImageInputStream through the InputStream API so that stream-based code can read from
 * it. Each read, skip, mark, reset and close goes straight to the wrapped stream, which is held in
 * a public field. The class also has a static string decoder whose key depends on the calling
 * method.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;

public final class ImageInputStreamAdapter extends InputStream {
   public ImageInputStream stream;

   @Override
   public void close() throws IOException {
      this.stream.close();
   }

   @Override
   public int read(byte[] byArray, int n, int n2) throws IOException {
      return this.stream.read(byArray, n, n2);
   }

   public ImageInputStreamAdapter(ImageInputStream imageInputStream) {
      this.stream = imageInputStream;
   }

   public static String decodeString(String string) {
      // Frame 1 of a fresh stack trace is the direct caller, so the key, built from that caller's
      // class and method names, changes if the call site moves.
      StackTraceElement stackTraceElement = (new RuntimeException()).getStackTrace()[1];
      String string2 = (new StringBuffer(stackTraceElement.getMethodName())).insert(0, stackTraceElement.getClassName()).toString();
      int n = string2.length() - 1;
      int n2 = 3 << 3 ^ (3 ^ 5);
      string = (String)string;
      int n3 = (int)string.length();
      char[] cArray = new char[n3];
      int n4 = (3 ^ 5) << 4 ^ 3 << 1;
      int n5 = (2 ^ 5) << 4 ^ 3 << 1;
      int n6 = n;
      int n7 = n;
      // Walks the input from its last character backwards and XORs each char with one of two
      // constants in turn and with a key char. The key index steps back once per pair and wraps to
      // the key's last index when it drops below zero.
      while (--n3 >= 0) {
         cArray[n3] = (char)(n5 ^ string.charAt(n3) ^ string2.charAt(n6));
         if (--n3 < 0) {
            break;
         }
         cArray[n3] = (char)(n4 ^ string.charAt(n3) ^ string2.charAt(n6));
         if (--n6 >= 0) continue;
         n6 = n7;
      }
      return new String(cArray);
   }

   public ImageInputStream getStream() {
      return this.stream;
   }

   @Override
   public long skip(long l) throws IOException {
      // skipBytes returns how many bytes were actually skipped, which can be fewer than requested
      // near the end of the stream.
      return this.stream.skipBytes(l);
   }

   @Override
   public boolean markSupported() {
      // Reports mark support because ImageInputStream keeps its own stack of marks; the read limit
      // passed to mark is ignored.
      return true;
   }

   @Override
   public void mark(int n) {
      this.stream.mark();
   }

   @Override
   public void reset() throws IOException {
      this.stream.reset();
   }

   @Override
   public int read() throws IOException {
      return this.stream.read();
   }
}
