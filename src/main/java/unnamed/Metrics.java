package unnamed;

/**
 * Sizes of the dialogs: the height of a text line and of the soft-key bar at the bottom of the screen.
 */
public final class Metrics {
    public static int lineHeight = BitmapFont.normal.getHeight() + 2;
    public static int barHeight = BaseScreen.commandHeight;
}
