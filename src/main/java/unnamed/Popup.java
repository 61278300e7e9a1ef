package unnamed;

/**
 * The popup over the map: while it is shown, the panels under it take no taps.
 */
public final class Popup {
    private static final Popup instance = new Popup();
    public static boolean visible;

    public static Popup getInstance() {
        return instance;
    }
}
