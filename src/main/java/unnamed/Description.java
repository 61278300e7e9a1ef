package unnamed;

/**
 * The description of an item in the collection: its wrapped lines, drawn from a scroll offset; it scrolls as far
 * as its last line.
 */
public final class Description {
    public String[] lines;
    public int maxScroll;
    public int x;
    public int y;

    public Description(String text, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.lines = BitmapFont.small.wrapText(text, width);
        // Lines are 12 pixels apart: 10 lines in an 80-pixel box scroll up to 120 - 80 = 40; text
        // that fits scrolls 0.
        this.maxScroll = lines.length * 12 - height;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }

    public void draw(Painter g, int offset) {
        for (int i = 0; i < lines.length; ++i) {
            // The offset lifts every line; lines outside the box are drawn too, so clipping is the
            // caller's.
            BitmapFont.small.drawString(g, lines[i], x, y + i * 12 - offset, 0);
        }
    }
}
