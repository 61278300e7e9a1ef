package unnamed;

/**
 * When something was last done and how long (ms) to wait before doing it again.
 */
public final class Throttle {
    public long lastFired;
    /**
     * The wait defaults to one second, and lastFired is 0 until set.
     */
    public long interval = 1000;
}
