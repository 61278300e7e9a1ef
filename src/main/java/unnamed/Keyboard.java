package unnamed;

/**
 * The on-screen keyboard: whether it is shown (a full-screen panel turns it off).
 */
public final class Keyboard {
    /**
     * Static: one switch for the whole game.
     */
    public static boolean enabled;
}
