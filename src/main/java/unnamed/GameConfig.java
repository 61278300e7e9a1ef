package unnamed;

/**
 * What the connection handling (ImageUtil) resets when the connection is lost, and the homepage it opens.
 */
public final class GameConfig {
    public static int loginState;
    public static boolean needReload;
    public static int selectedTab;
    /**
     * Decoded once, when the class is loaded.
     */
    public static String homepageUrl = StringDecoder.decode("");
}
