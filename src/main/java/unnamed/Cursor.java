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

    public static void moveTo(int x, int y) {
        Cursor.x = x;
        Cursor.y = y;
    }
}
