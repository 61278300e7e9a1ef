package unnamed;

/**
 * Sizes of the dialogs: the height of a text line.
 */
public final class Metrics {
    /**
     * Computed once when the class loads, so BitmapFont.normal must exist by then. The + 2 adds
     * spacing between lines.
     */
    public static int lineHeight = BitmapFont.normal.getHeight() + 2;
}
