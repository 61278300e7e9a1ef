package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The art of the title and login screens: the scrolling background layer (its offset), the progress bar pieces
 * and the arrow sheet. Missing art stays null and is not drawn.
 */
public final class UiResources {
    /**
     * The background layer's offset; only setup changes it.
     */
    public static int offsetX;
    public static int offsetY;
    // the background theme of the login screen
    public static byte themeIndex;
    public static Image barBackLeft = Resources.loadImage(StringDecoder.decode(""));
    public static Image barBackMiddle = Resources.loadImage(StringDecoder.decode(""));
    public static Image barBackRight = Resources.loadImage(StringDecoder.decode(""));
    public static Image barLeft = Resources.loadImage(StringDecoder.decode(""));
    public static Image barMiddle = Resources.loadImage(StringDecoder.decode(""));
    public static Image barRight = Resources.loadImage(StringDecoder.decode(""));
    public static Image arrow = Resources.loadImage(StringDecoder.decode(""));

    /** Places the background layer; -1 keeps it where it is. */
    public static void setup(int x, int y) {
        if (x != -1) {
            offsetX = x;
        }
        if (y != -1) {
            offsetY = y;
        }
    }

    /** A bar of width w filled to percent: the left cap, the middle piece repeated, the right cap. */
    public static void drawProgressBar(Image left, Image middle, Image right, int x, int y, int w, float percent, Painter g) {
        // percent runs 0..100, not 0..1. For example, w 120 and percent 25 gives 30 filled pixels.
        // Nothing at all is drawn at 0 or below, not even the caps.
        int filled = (int) (w * percent / 100.0f);
        if (filled <= 0) {
            return;
        }
        // Without middle art the step equals filled, so the loop runs once. The max(1, ...) keeps
        // a zero-width piece from looping forever.
        int step = middle == null ? filled : Math.max(1, middle.getWidth());
        g.drawImage(left, x, y, 0);
        for (int i = 0; i < filled; i += step) {
            g.drawImage(middle, x + i, y, 0);
        }
        // The right cap sits where the fill ends, not at x + w.
        g.drawImage(right, x + filled, y, 0);
    }

    /** A panel: filled with color (-1: the default panel color), with a border when framed. */
    public static void paintFrame(Painter g, int x, int y, int w, int h, int color, boolean framed) {
        // -1 picks the default panel color; any other value is used as given.
        g.setColor(color == -1 ? 0x1a1a2e : color);
        g.fillRect(x, y, w, h);
        if (framed) {
            g.setColor(0x8888aa);
            // The border is four 1-pixel lines inside the rectangle, so a framed panel keeps its
            // size of w by h.
            g.fillRect(x, y, w, 1);
            g.fillRect(x, y + h - 1, w, 1);
            g.fillRect(x, y, 1, h);
            g.fillRect(x + w - 1, y, 1, h);
        }
    }
}
