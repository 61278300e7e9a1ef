package unnamed;

/**
 * Two labelled timers that GameMath draws and resets when their time lies more than five seconds ahead.
 */
public final class GameSession {
    /**
     * Created once at class load, so getInstance() never returns null.
     */
    private static final GameSession instance = new GameSession();
    public static String firstLabel = StringDecoder.decode("");
    public static String secondLabel = StringDecoder.decode("");
    public static long firstTimestamp;
    public static long secondTimestamp;

    public static GameSession getInstance() {
        return instance;
    }

    public void resetFirstTimer() {
        // The current clock time becomes the new start; GameMath resets it when it lies more than
        // five seconds ahead.
        firstTimestamp = Clock.now();
    }

    public void resetSecondTimer() {
        secondTimestamp = Clock.now();
    }
}
