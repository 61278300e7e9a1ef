package unnamed;

/**
 * Which screen has the focus (the one the canvas shows).
 */
public final class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();

    public static ScreenManager getInstance() {
        return instance;
    }

    /**
     * Reads the canvas's current screen; this class stores none.
     */
    public BaseScreen focus() {
        return main.GameCanvas.currentScreen;
    }
}
