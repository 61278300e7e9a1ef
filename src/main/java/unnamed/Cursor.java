package unnamed;

/**
 * The pointer cursor of the grid chooser: where it stands (-1, -1: hidden) and its blink counter, which runs up
 * to maxTick.
 */
public final class Cursor {
    public static int x = -1;
    public static int y = -1;
    public static int tick;
    public static int maxTick;

    // the line shown at the cursor (DataLoader.showMessage)
    public static String text;

    public static void setText(String text) {
        Cursor.text = text;
    }

    /** Each frame: the blink counter runs up to maxTick and starts again. */
    public static void update() {
        // With maxTick 0 or less the counter stays 0 and no modulo by zero happens; with 4 it runs
        // 0, 1, 2, 3, 0.
        tick = maxTick > 0 ? (tick + 1) % maxTick : 0;
    }

    /** The line at the cursor, while it stands on the screen. */
    public static void paint(Painter g) {
        // Nothing is drawn without text or while either coordinate is negative.
        if (text != null && x >= 0 && y >= 0) {
            BitmapFont.small.drawString(g, text, x, y, 0);
        }
    }

    public static void clear() {
        // tick is left as it is.
        text = null;
        moveTo(-1, -1);
    }

    public static void moveTo(int x, int y) {
        Cursor.x = x;
        Cursor.y = y;
    }
}
