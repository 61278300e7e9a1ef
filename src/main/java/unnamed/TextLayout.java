package unnamed;

/**
 * Text wrapped into a box: the lines of the last text are kept until reset(), and drawn centred on y.
 */
class TextLayout {
    private static String text;
    private static String[] lines = new String[0];

    static void reset() {
        text = null;
        lines = new String[0];
    }

    /** Wraps s to w pixels with the font and draws its lines from x, centred on y; the box is h high. */
    static void draw(Painter g, String s, int x, int y, int w, int h, BitmapFont font) {
        if (s == null) {
            return;
        }
        // Wraps again only when the text changes. The same text at a new width or font reuses the
        // old lines until reset().
        if (!s.equals(text)) {
            text = s;
            lines = font.wrapText(s, w);
        }
        int lineHeight = font.getHeight() + 1;
        // Centres the whole block on y: 4 lines of height 10 start at y - 20.
        int top = y - lines.length * lineHeight / 2;
        // Draws while i * lineHeight <= h, which allows one line past what fully fits. With line
        // height 10 and h 25, three lines are drawn.
        for (int i = 0; i < lines.length && (i + 1) * lineHeight <= h + lineHeight; i++) {
            font.drawString(g, lines[i], x, top + i * lineHeight, 0);
        }
    }
}
