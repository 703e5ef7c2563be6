/*
 * Forwards read-progress callbacks from an ImageReader to the ImageLoader that owns this listener.
 */
package com.renranex.mcpay;

import javax.imageio.ImageReader;

/**
 * 图片读取进度监听
 */
public final class ImageReadProgressListener extends ImageReadProgressListener2 {

    public final ImageLoader owner;

    public ImageReadProgressListener(ImageLoader owner){
        // Passes null as the superclass's second argument.
        super(owner, null);
        this.owner = owner;
    }

    @Override
    public void imageProgress(ImageReader source, float percentageDone) {
        // Forwards each progress value unchanged, through the loader's static updateProgress.
        ImageLoader.updateProgress(this.owner,percentageDone);
    }
}
