package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A rendered figure or picture: the image, the point of it that is drawn at the given place (anchorX,
 * anchorY), its size and how many of its pixels are opaque. As a sprite of the sprite cache it also has its
 * number and the use counts that let the cache drop it.
 */
final class Bitmap {
    public Image image;
    public int anchorX;
    public int anchorY;
    public int width;
    public int height;
    public int opaqueCount;
    public int index;
    public int useCount;
    public int lastUse;

    public Bitmap() {
    }

    /** Sprite number index of the sprite cache, drawn whole from its top left corner. */
    public Bitmap(Image image, int index) {
        this.image = image;
        this.index = index;
        if (image != null) {
            this.width = image.getWidth();
            this.height = image.getHeight();
        }
    }

    /**
     * lastUse takes the cache's use count, marking the sprite as drawn.
     */
    public void draw(Painter painter, int transform, int x, int y, int anchor) {
        lastUse = useCount;
        painter.drawRegion(image, 0, 0, width, height, transform, x, y, anchor);
    }

    /** Frame number frame of a strip of frameWidth x frameHeight frames laid out downwards. */
    public void draw(Painter painter, int transform, int frame, int x, int y, int frameWidth, int frameHeight, int anchor) {
        lastUse = useCount;
        // The frame's top is frame * frameWidth down the strip.
        painter.drawRegion(image, 0, frame * frameWidth, frameWidth, frameHeight, transform, x, y, anchor);
    }
}
