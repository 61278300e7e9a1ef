package unnamed;

/**
 * The item panel of the HUD: where the tooltip text stands (x is also its wrap width), the height it shows, the
 * scroll position, and the sparkle animation of a maxed item.
 */
public final class Hud {
    public static int x = 150;
    public static int y = 40;
    public static int height = 100;
    public static int scroll;
    // the HUD must be drawn again (a full-screen scene sets it back)
    public static boolean dirty;
    public static ImageSprite frame = new ImageSprite(Resources.loadImage(StringDecoder.decode("")), 16, 16);
}
