// Stand-in for the server's maps (Bukkit's MapView and MapCanvas): only the members the plug-in calls.
package standin;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public final class HostMapView implements MapView {
    private final int id;
    private final List<MapRenderer> renderers = new ArrayList<>();

    public HostMapView(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public List<MapRenderer> getRenderers() {
        return new ArrayList<>(renderers);
    }

    @Override
    public void addRenderer(MapRenderer renderer) {
        // The same renderer can be added twice here; Bukkit skips one already on the map.
        renderers.add(renderer);
    }

    @Override
    public boolean removeRenderer(MapRenderer renderer) {
        return renderers.remove(renderer);
    }

    /** What the player sees on this map: every renderer draws on a fresh 128x128 canvas. */
    public BufferedImage render(Player player) {
        Canvas canvas = new Canvas();
        for (MapRenderer renderer : getRenderers()) {
            renderer.render(this, canvas, player);
        }
        return canvas.image;
    }

    private final class Canvas implements MapCanvas {
        private final BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);

        @Override
        public void drawImage(int x, int y, Image source) {
            Graphics2D graphics = image.createGraphics();
            // Draws the image's own colours; Bukkit converts each pixel to the map palette.
            graphics.drawImage(source, x, y, null);
            graphics.dispose();
        }
    }
}
