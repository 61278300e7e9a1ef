package unnamed;

/**
 * The login in progress: whether it used the default (guest) account, and its reset once the server answered.
 */
public final class LoginSession {
    public boolean useDefaults;
    public boolean waiting;

    public void reset() {
        waiting = false;
        main.GameMidlet.busy = false;
    }
}
