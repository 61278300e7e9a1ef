package unnamed;

import java.util.Vector;

/**
 * A text that floats up from a spot of the map (an HP or MP change): it moves by its speed each frame and goes
 * after its frames; its style picks its colour (9: HP, 10: MP).
 */
public final class FloatingText {
    /**
     * One list shared by all texts; the reference never changes.
     */
    public static final Vector list = new LoggedVector();
    public String text;
    public int x;
    public int y;
    public int speedX;
    public int speedY;
    public int style;
    /**
     * A text lives for 89 updates and is removed on the 90th.
     */
    public int frames = 90;

    public FloatingText(String text, int x, int y, int speedX, int speedY, int style) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.speedX = speedX;
        this.speedY = speedY;
        this.style = style;
    }

    public static void updateAll() {
        // Walks backwards so that removing element i does not shift the texts still to be visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            FloatingText t = (FloatingText) list.elementAt(i);
            t.x += t.speedX;
            t.y += t.speedY;
            if (--t.frames <= 0) {
                list.removeElementAt(i);
            }
        }
    }

    public static void paintAll(Painter g) {
        for (int i = 0; i < list.size(); i++) {
            FloatingText t = (FloatingText) list.elementAt(i);
            // Every style other than 10 draws red, 9 among them.
            g.setColor(t.style == 10 ? 0x4080FF : 0xFF4040);
            BitmapFont.small.drawString(g, t.text, t.x, t.y, 2);
        }
    }
}
