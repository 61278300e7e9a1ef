/*
 * Static integer values named for anchors, font sizes and line spacing, plus one shared
 * zero-length int array.
 */
package unnamed;

public final class Constants {
    public static int ANCHOR_TOP_CENTER = 17;
    public static int FONT_SMALL = 24;
    public static int ANCHOR_BOTTOM_CENTER = 33;
    public static int ANCHOR_BOTTOM_LEFT = 36;
    public static int FONT_LARGE = 40;
    public static int LINE_SPACING = 3;
    public static final int[] EMPTY_INTS = new int[0];
}
