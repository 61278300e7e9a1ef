package unnamed;

/**
 * The layout of the panels and windows: the width of the text panel, the gallery's pose table and whether its
 * pointer was let go, and build(), which places a window and gives it its layout number.
 */
public final class Layout {
    // the width that the quest texts are wrapped to
    public static int panelWidth = 160;
    // the height of a cell of the grid chooser
    public static int rowHeight = BaseScreen.commandHeight;
    // the pointer was let go since the gallery opened
    public static boolean released;
    // the gallery's pose table: [phase][part: head, body, tail] = {frame, dx, dy}
    public static int[][][] poseTable = {
        {{0, 0, 20}, {1, 0, 0}, {2, -8, 4}},
        {{0, 0, 21}, {1, 0, 0}, {3, -8, 5}}
    };
    private int count;

    /** Places the window: its edges follow its position and size; the answer is its layout number. */
    public int build(Frame frame) {
        // right and bottom lie just past the window: x 10 with width 50 gives right 60.
        frame.left = frame.x;
        frame.top = frame.y;
        frame.right = frame.x + frame.width;
        frame.bottom = frame.y + frame.height;
        // count never resets, so layout numbers run 1, 2, 3 for the life of this Layout.
        return ++count;
    }

    // the toast layout: 1 leaves a wider frame
    public static int variant;
}
