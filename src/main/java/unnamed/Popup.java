package unnamed;

/**
 * The popup over the game screen: the one open now (current) and whether it shows; while it is shown, the panels
 * under it take no taps.
 */
public final class Popup {
    /**
     * Made once when the class loads; the state itself is kept in the static fields.
     */
    private static final Popup instance = new Popup();
    public static Object current;
    public static boolean visible;

    public static Popup getInstance() {
        return instance;
    }
}
