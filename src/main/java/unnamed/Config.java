package unnamed;

/**
 * How the effects cache their frames (Sprite): 130 keeps every effect loaded, any other mode keeps the last ten.
 */
final class Config {
    /**
     * Starts at 0, not 130, so the last-ten mode holds until set.
     */
    static int cacheMode;
}
