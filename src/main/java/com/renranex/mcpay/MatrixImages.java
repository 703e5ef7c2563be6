/*
 * Renders a ZXing BitMatrix to an ARGB image of the same size. Each module becomes one pixel,
 * coloured onColor when the bit is set and offColor otherwise.
 */
package com.renranex.mcpay;

import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;

/**
 * Turns a bit matrix into an image, one pixel per bit.
 */
public final class MatrixImages {

    public static BufferedImage toImage(BitMatrix matrix, MatrixColors colors) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // BitMatrix.get takes the column first and then the row, which matches setRGB's x,
                // y order.
                image.setRGB(x, y, matrix.get(x, y) ? colors.onColor : colors.offColor);
            }
        }
        return image;
    }
}
