package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The graphics that screens and fonts draw on: lcdui Graphics, with missing art left blank.
 */
public final class Painter {
    /**
     * The static fields below copy scale once, when the class loads; a later change to scale does
     * not reach them.
     */
    public static int scale = 1;
    public final Graphics graphics;

    public Painter(Graphics graphics) {
        this.graphics = graphics;
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        // A null image draws nothing instead of throwing.
        if (image != null) {
            graphics.drawImage(image, x, y, anchor);
        }
    }

    public void drawRegion(Image image, int x, int y, int width, int height, int transform, int dx, int dy, int anchor) {
        // The shared blank image is skipped as well as null.
        if (image != null && image != ImageLoader.blank) {
            graphics.drawRegion(image, x, y, width, height, transform, dx, dy, anchor);
        }
    }

    public void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public int getTranslateX() {
        return graphics.getTranslateX();
    }

    public int getTranslateY() {
        return graphics.getTranslateY();
    }

    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    /**
     * A null image counts as size 0, so layout goes on without the art.
     */
    public static int getWidth(Image image) {
        return image == null ? 0 : image.getWidth();
    }

    public static int getHeight(Image image) {
        return image == null ? 0 : image.getHeight();
    }

    public void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    /** A sprite of the image cache by id (the gallery's creature parts). */
    public static void draw(Painter g, int id, int x, int y, int transform, int anchor) {
        ImageCache.drawSprite(g, id, x, y, transform, anchor);
    }

    // the asset folder and image mode, as the effects, the mobs and the toasts name the scale
    public static int prefix = scale;
    public static int assetDir = scale;
    public static int mode = scale;
}
