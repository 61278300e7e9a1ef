package unnamed;

/**
 * How far the player has come: the number of tasks done.
 */
public final class Progress {
    public int count;
}
