/*
 * Mutable holder for the progress of an image read: an ArchiveFile context, the sequence, image
 * and thumbnail indices, and an aborted flag. Each has a plain getter and setter with no
 * validation. It also carries a static decoder of the same shape as the one in
 * ImageInputStreamAdapter.
 */
package com.renranex.mcpay;

public final class ReadState {
   private ArchiveFile context;
   private int sequenceIndex;
   private int imageIndex;
   private int thumbnailIndex;
   private boolean aborted;

   public void setImageIndex(int imageIndex) {
      this.imageIndex = imageIndex;
   }

   public int getSequenceIndex() {
      return this.sequenceIndex;
   }

   public void setContext(ArchiveFile context) {
      this.context = context;
   }

   public static String decodeString(String string) {
      StackTraceElement stackTraceElement = (new RuntimeException()).getStackTrace()[1];
      // The key puts the method name before the class name, the reverse of
      // ImageInputStreamAdapter's decoder, so the two build different keys for the same caller.
      String string2 = (new StringBuffer(stackTraceElement.getClassName())).insert(0, stackTraceElement.getMethodName()).toString();
      int n = string2.length() - 1;
      int n2 = 5 << 3 ^ (3 ^ 5);
      string = (String)string;
      int n4 = (int)string.length();
      char[] cArray = new char[n4];
      int n3 = 1 << 3 ^ 1;
      int n5 = 1 << 3 ^ (2 ^ 5);
      int n6 = n;
      int n7 = n;
      // Same backward walk in pairs: the two XOR constants alternate by position, and the key
      // index moves back one per pair, wrapping to its end.
      while (--n4 >= 0) {
         cArray[n4] = (char)(n5 ^ string.charAt(n4) ^ string2.charAt(n6));
         if (--n4 < 0) {
            break;
         }
         cArray[n4] = (char)(n3 ^ string.charAt(n4) ^ string2.charAt(n6));
         if (--n6 >= 0) continue;
         n6 = n7;
      }
      return new String(cArray);
   }

   public int getThumbnailIndex() {
      return this.thumbnailIndex;
   }

   public ArchiveFile getContext() {
      return this.context;
   }

   public int getImageIndex() {
      return this.imageIndex;
   }

   public void setSequenceIndex(int sequenceIndex) {
      this.sequenceIndex = sequenceIndex;
   }

   public boolean isAborted() {
      return this.aborted;
   }

   public void setAborted(boolean aborted) {
      this.aborted = aborted;
   }

   public void setThumbnailIndex(int thumbnailIndex) {
      this.thumbnailIndex = thumbnailIndex;
   }
}
