package unnamed;

/**
 * The game world's hooks that the menus and the chat reach (the map itself is TileMap).
 */
public final class Game {
    private static final Chat chat = new Chat();

    public static Chat getChat() {
        return chat;
    }

    /** The menu key of the game screen (DataLoader): opens the tools menu. */
    public static void onMenu() {
        MenuBuilder.build();
    }
}
