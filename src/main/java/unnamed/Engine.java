package unnamed;

public final class Engine {
    // the chat filter of GameMath.cleanText runs in mode 7
    public static int mode;
}
