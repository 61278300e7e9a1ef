package unnamed;

/**
 * The account the player logged in with, and the name the server gives the player.
 */
public final class Account {
    public static String accountName = StringDecoder.decode("");
    public static String displayName = StringDecoder.decode("");

    public static void applyName(String name) {
        // This sets the player's name field directly.
        Entity.player().name = name;
    }
}
