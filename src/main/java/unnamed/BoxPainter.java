package unnamed;

/**
 * A filled box with a dark border (the timed notice, the speech bubbles), with a shadow line under it if asked.
 */
final class BoxPainter {
    static void draw(Painter g, int x, int y, int w, int h, int color, boolean shadow) {
        if (shadow) {
            g.setColor(0x404040);
            g.fillRect(x + 2, y + h, w, 2);
        }
        // The border reaches one pixel past the box on every side.
        g.setColor(0x202020);
        g.fillRect(x - 1, y - 1, w + 2, h + 2);
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }
}
