package unnamed;

/**
 * The frame of a popup or dialog: a dark box with a border of the given colour (-1: the default white); the
 * last flag draws the border twice.
 */
public final class FramePainter {
    /**
     * A dark box with a border in the given colour, or white when the colour is -1; the last flag
     * doubles the border.
     */
    public static void paintPopup(Painter g, int x, int y, int w, int h, int color, boolean thick) {
        g.setColor(0x101828);
        g.fillRect(x, y, w, h);
        g.setColor(color == -1 ? 0xFFFFFF : color);
        // The outline is w-1 by h-1, so it covers the same pixels as the fill and stays inside it.
        g.drawRect(x, y, w - 1, h - 1);
        if (thick) {
            // The second ring sits one pixel inside the first.
            g.drawRect(x + 1, y + 1, w - 3, h - 3);
        }
    }
}
