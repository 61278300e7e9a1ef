package unnamed;

/**
 * The login in progress: whether it used the default (guest) account, and its reset once the server answered.
 */
public final class LoginSession {
    public boolean useDefaults;

    public void reset() {
        main.GameMidlet.endWait();
    }
}
