package unnamed;

/**
 * A repeating action of the session that the auto features fire: each fire() spends one of Session.count.
 * The pending timer behind it runs while it is neither paused nor stopped and has firings left (count).
 */
public final class Timer {
    public boolean paused;
    public boolean stopped;
    public int count;
    public Timer pending;
    // when it was fired last (ms)
    public long lastFired;

    public Timer(Timer pending) {
        this.pending = pending;
    }

    /**
     * Does nothing once Session.count is zero or below: the count never goes under zero here, and
     * lastFired is not updated.
     */
    public void fire() {
        if (Session.count <= 0) {
            return;
        }
        --Session.count;
        lastFired = Clock.now();
    }
}
