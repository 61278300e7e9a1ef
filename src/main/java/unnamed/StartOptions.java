package unnamed;

/**
 * How the game starts: the key of the start picture (0..8, the grid picks one by the clock).
 */
public final class StartOptions {
    /**
     * The byte itself does not hold the value to 0..8.
     */
    public static byte startKey;
}
