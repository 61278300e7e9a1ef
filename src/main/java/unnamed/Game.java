package unnamed;

/**
 * The game world's hooks that the menus and the chat reach (the map itself is TileMap).
 */
public final class Game {
    /**
     * A single chat, shared by every caller of getChat().
     */
    private static final Chat chat = new Chat();

    public static Chat getChat() {
        return chat;
    }

    /** The copy key (c): the player's spot on this map is kept; a new map puts him back on it. */
    public static void onCopy() {
        GameScreen screen = GameScreen.getInstance();
        screen.hasSavedSpot = true;
        screen.savedMapId = TileMap.mapId;
        screen.savedZoneId = TileMap.zoneId;
        screen.savedX = Entity.player().x;
        screen.savedY = Entity.player().y;
        Ui.display.show(TileMap.mapName, 0);
    }

    /** The game starts: the floating texts, the flash, the money box and the player-info overlay go; the watch-list
     *  toggles and the auto features (toggles, typed limits) are read back from RMS. */
    public static void reset() {
        // The overlays are cleared first, and only then are the settings and the state read back.
        clear();
        Alert.loadSettings();
        ScreenFlash.frames = 0;
        MoneyPanel.frames = 0;
        StateManager.load();
    }

    public static void clear() {
        FloatingText.list.removeAllElements();
        GameScreen.playerInfo = null;
    }

    /** Each frame: the game's tick counter, and the flash fades. */
    public static void tick() {
        main.GameCanvas.gameTick++;
        ScreenFlash.update();
    }

    /** Over the screen: the watch-list helpers (lines to NPCs, the watch list), the player-info overlay, the money box and the flash. */
    public static void paint(Painter g) {
        Alert.render(g);
        if (GameScreen.playerInfo != null) {
            GameScreen.playerInfo.paint(g);
        }
        MoneyPanel.paint(g);
        ScreenFlash.paint(g);
    }

    // the map's objects: the NPCs (Piece), the quest-marker animations by id, the body-part sets by id, and the
    // screen size the NPCs are kept in view with
    public static java.util.Vector npcs = new LoggedVector(StringDecoder.decode(""));
    /**
     * This table is indexed by id, so ids must be below 128.
     */
    public static EffectSteps[] effects = new EffectSteps[128];
    public static Cell[] parts = new Cell[0];
    /**
     * These take the screen size at class load; GameScreen.show() sets them again.
     */
    public static int width = main.GameCanvas.screenWidth;
    public static int height = main.GameCanvas.screenHeight;

    // the type of NPC that the player's next quest step leads to (-1: none)
    public static byte nextStep() {
        // This always returns -1, so no NPC type is marked.
        return -1;
    }
}
