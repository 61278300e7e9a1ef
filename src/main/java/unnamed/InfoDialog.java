/*
 * Holds one line of text and an action code set by open(); paint() draws it in a dark box near the
 * screen bottom only while visible, until close() hides it.
 */
package unnamed;

/**
 * A line of information shown over the game screen until a key closes it.
 */
public final class InfoDialog {
    public String text;
    public int action;
    public boolean visible;

    public void open(String text, int action) {
        this.text = text;
        this.action = action;
        visible = true;
    }

    public void close() {
        visible = false;
    }

    public void paint(Painter g) {
        if (!visible) {
            return;
        }
        int w = main.GameCanvas.screenWidth;
        // The box is the font height plus 4 pixels above and below the text, and sits 4 pixels
        // above the screen's bottom edge.
        int h = BitmapFont.normal.getHeight() + 8;
        int y = main.GameCanvas.screenHeight - h - 4;
        g.setColor(0x202020);
        g.fillRect(4, y, w - 8, h);
        BitmapFont.normal.drawString(g, text, w / 2, y + 4, 2);
    }
}
