package unnamed;

/**
 * The popup menu over the game screen: the one open now (current) and whether it shows.
 */
public final class Popup {
    public static Object current;
    public static boolean visible;
}
