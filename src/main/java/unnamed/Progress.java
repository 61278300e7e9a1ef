package unnamed;

/**
 * How far the player has come: the number of tasks done.
 */
public final class Progress {
    // the stage of the game the player has reached
    public static int level;
    /**
     * The number of tasks this player has finished so far.
     */
    public int count;
}
