package unnamed;

/**
 * A box of one colour: filled, or its outline only.
 */
final class Gfx {
    /**
     * An outline drawn with drawRect covers w+1 by h+1 pixels, one pixel more each way than the
     * fill.
     */
    static void drawBox(Painter g, int x, int y, int w, int h, int color, boolean fill) {
        g.setColor(color);
        if (fill) {
            g.fillRect(x, y, w, h);
        } else {
            g.drawRect(x, y, w, h);
        }
    }
}
