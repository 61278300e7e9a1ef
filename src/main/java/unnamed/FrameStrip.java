package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An animation in one image: depth frames of equal width side by side. draw() puts one of them on the screen.
 */
public final class FrameStrip {
    public Image image;
    public int depth;

    public FrameStrip(Image image, int depth) {
        this.image = image;
        this.depth = image == null ? 0 : depth;
    }

    public void draw(int index, int x, int y, int transform, int anchor, Painter g) {
        if (image == null || index < 0 || index >= depth) {
            return;
        }
        int w = image.getWidth() / depth;
        g.drawRegion(image, index * w, 0, w, image.getHeight(), transform, x, y, anchor);
    }
}
