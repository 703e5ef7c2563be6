/*
 * Implements IIOReadProgressListener with every callback left empty, so registering it on an
 * ImageReader has no effect on reading. It only keeps a reference to the ImageReadTask it was
 * built for.
 */
package com.renranex.mcpay;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

public class ImageReadProgressListener2 implements IIOReadProgressListener {
   /**
    * Set once at construction and not read by any of the callbacks.
    */
   public final ImageReadTask context;

   @Override
   public void imageStarted(ImageReader imageReader, int n) {
   }

   @Override
   public void thumbnailComplete(ImageReader imageReader) {
   }

   @Override
   public void sequenceStarted(ImageReader imageReader, int n) {
   }

   @Override
   public void thumbnailStarted(ImageReader imageReader, int n, int n2) {
   }

   @Override
   public void imageComplete(ImageReader imageReader) {
   }

   @Override
   public void imageProgress(ImageReader imageReader, float f) {
   }

   @Override
   public void sequenceComplete(ImageReader imageReader) {
   }

   private ImageReadProgressListener2(ImageReadTask task) {
      this.context = task;
   }

   @Override
   public void readAborted(ImageReader imageReader) {
   }

   /**
    * The second argument is accepted but not stored; construction goes through the private
    * one-argument constructor.
    */
   public ImageReadProgressListener2(ImageReadTask task, ImageReadProgressListener imageReadProgressListener) {
      this(task);
   }

   @Override
   public void thumbnailProgress(ImageReader imageReader, float f) {
   }
}
