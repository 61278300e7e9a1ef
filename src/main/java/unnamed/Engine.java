package unnamed;

public final class Engine {
    // the chat filter of GameMath.cleanText runs in mode 7
    public static int mode;

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final Engine instance = new Engine();

    public static Engine getInstance() {
        return instance;
    }

    /** Shows a screen (a toast's command leads to Screens.RESULT). */
    public void show(BaseScreen screen) {
        screen.show();
    }
}
