package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image of frames stacked top to bottom, each frameWidth x frameHeight; draws one frame.
 */
public final class FrameImage {
    public Image image;
    public int frameWidth;
    public int frameHeight;

    public FrameImage(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void drawFrame(Painter g, int frame, int x, int y, int anchor) {
        // Frames out of range are skipped without error. A 64-pixel image with frameHeight 16
        // draws frames 0 to 3, but not 4.
        if (frame >= 0 && (frame + 1) * frameHeight <= image.getHeight()) {
            g.drawRegion(image, 0, frame * frameHeight, frameWidth, frameHeight, 0, x, y, anchor);
        }
    }

    /** The frame, with the same frame of another strip over it. */
    public void drawWithOverlay(Painter g, int frame, int x, int y, int anchor, FrameImage overlay) {
        // The overlay uses the same frame number; if the overlay strip has no such frame, only the
        // base is drawn.
        drawFrame(g, frame, x, y, anchor);
        if (overlay != null) {
            overlay.drawFrame(g, frame, x, y, anchor);
        }
    }
}
