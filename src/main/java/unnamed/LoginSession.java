package unnamed;

/**
 * The login in progress: whether it used the default (guest) account.
 */
public final class LoginSession {
    /**
     * False unless the login sets it.
     */
    public boolean useDefaults;

}
