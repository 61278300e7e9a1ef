package unnamed;

public final class Engine {
    // the chat filter of GameMath.cleanText runs in mode 7
    public static int mode;

    /** The time in ms under the name the popups use. */
    public static long time() {
        return Clock.now();
    }
}
