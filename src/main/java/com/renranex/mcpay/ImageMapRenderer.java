package com.renranex.mcpay;

import java.awt.image.BufferedImage;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/**
 * Draws one fixed image on a map; the canvas keeps it after the first render.
 */
public final class ImageMapRenderer extends MapRenderer {

    private final BufferedImage image;

    private boolean drawn;

    public ImageMapRenderer(final BufferedImage image) {
        this.image = image;
    }

    @Override
    public void render(final MapView view, final MapCanvas canvas, final Player player) {
        if (drawn) {
            return;
        }
        canvas.drawImage(0, 0, image);
        drawn = true;
    }
}
