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
    public static FrameStrip frame = new FrameStrip(Resources.loadImage(StringDecoder.decode("")), 4);
}
