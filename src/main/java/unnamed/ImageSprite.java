package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Frames of equal size cut from one image, row by row: the item collection's slot frames and previews, and the
 * sparkles of a maxed item. depth is the number of frames.
 */
public final class ImageSprite {
    public Image image;
    public int frameWidth;
    public int frameHeight;
    public int depth;

    public ImageSprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        if (image != null && frameWidth > 0 && frameHeight > 0) {
            // depth counts whole frames only: a 50x30 image cut into 16x16 frames gives 3 columns
            // times 1 row, so 3 frames. A null image or a zero frame size leaves depth at 0.
            this.depth = (image.getWidth() / frameWidth) * (image.getHeight() / frameHeight);
        }
    }

    public void drawFrame(int index, int x, int y, int transform, int anchor, Painter g) {
        if (image == null || index < 0 || index >= depth) {
            return;
        }
        int columns = image.getWidth() / frameWidth;
        // Frames run left to right, then down: with 3 columns, frame 4 is column 1 of row 1.
        g.drawRegion(image, index % columns * frameWidth, index / columns * frameHeight, frameWidth, frameHeight,
                transform, x, y, anchor);
    }

    /** drawFrame with the painter first, as the item previews call it. */
    public void draw(Painter g, int index, int x, int y, int transform, int anchor) {
        drawFrame(index, x, y, transform, anchor, g);
    }

    /** An animated preview: the frame centred on (x, y), or hanging from it. */
    public void draw(Painter g, int x, int y, int transform, int index, boolean centred) {
        // In Graphics anchors, 3 is HCENTER|VCENTER and 20 is TOP|LEFT.
        drawFrame(index, x, y, transform, centred ? 3 : 20, g);
    }
}
