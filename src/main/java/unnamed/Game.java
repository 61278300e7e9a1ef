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

    // the map's objects: the NPCs (Piece), the effects playing (Sprite, a layer of SpriteList), the quest-marker
    // animations by id, the body-part sets by id, and the screen size the NPCs are kept in view with
    public static java.util.Vector sprites = new LoggedVector(StringDecoder.decode(""));
    public static java.util.Vector actions = SpriteList.layer1;
    public static EffectSteps[] effects = new EffectSteps[128];
    public static Cell[] parts = new Cell[0];
    public static int width = main.GameCanvas.screenWidth;
    public static int height = main.GameCanvas.screenHeight;
    // the type of NPC that the player's next quest step leads to (-1: none)
    public static byte questNpc = -1;

    public static GameScreen world() {
        return GameScreen.getInstance();
    }

    public static byte nextStep() {
        return questNpc;
    }
}
