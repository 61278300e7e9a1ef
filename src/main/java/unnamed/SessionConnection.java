package unnamed;

/**
 * The connection side of Session (getInstance, ready), which the boot screen waits on. Session.java holds the
 * rest of the class and is not in the build yet: when it joins with the connection itself, these members move
 * there and this file goes.
 */
final class Session {
    private static Session instance;
    public boolean ready;
    // the session hides the account's options (Option4..6 cannot be chosen); the entries waiting to be shown
    // (Monitor) and how often they may be shown
    public boolean masked;
    public Object firstPending;
    public Object secondPending;
    public final Throttle throttle = new Throttle();

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }
}
