package unnamed;

/**
 * The connection side of Session (getInstance, ready), which the boot screen waits on. Session.java holds the
 * rest of the class and is not in the build yet: when it joins with the connection itself, these members move
 * there and this file goes.
 */
final class Session {
    private static Session instance;
    public boolean ready;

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
