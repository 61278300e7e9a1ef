package unnamed;

import main.GameCanvas;

/**
 * The game screen: the map with its scenery, the player and the ships, the map notice and the info dialog. It also
 * holds what the data handshake needs: the server's and the stored versions of the four data sets (data,
 * headers, bodies, records) and the game data built from them. The in-game dialogs see it too: whether it is the one
 * shown (active) and drawn (visible, a scrolling popup hides it), the group of characters a dialog concerns, the
 * notices it adds, and the popups it updates and paints over itself every frame.
 */
public final class GameScreen extends BaseScreen {
    private static GameScreen instance;
    public static GameScreen screen;
    /**
     * This creates the single instance during class initialisation. instance and screen have no
     * initialisers, so nothing later resets them.
     */
    public static GameScreen current = getInstance();
    public static boolean loginPending;
    public static boolean connectPending;
    public static boolean dataLoaded;
    public static byte serverDataVersion;
    public static byte serverHeaderVersion;
    public static byte serverBodyVersion;
    public static byte serverRecordVersion;
    /**
     * The stored versions are read when the class is loaded and cut to a byte; stored values above
     * 127 become negative.
     */
    public static byte localDataVersion = (byte) RecordStorage.loadInt(StringDecoder.decode(""));
    public static byte localHeaderVersion = (byte) RecordStorage.loadInt(StringDecoder.decode(""));
    public static byte localBodyVersion = (byte) RecordStorage.loadInt(StringDecoder.decode(""));
    public static byte localRecordVersion = (byte) RecordStorage.loadInt(StringDecoder.decode(""));
    public static long[] dataKeys = new long[0];
    public static byte serverMode;
    public static InfoDialog infoDialog = new InfoDialog();
    public static boolean showNotice;
    public static boolean autoMove;
    public static boolean keepState;
    public static int menuIndex;
    public static SidePanel leftBar = new SidePanel();
    public static SidePanel rightBar = new SidePanel();
    public EffectType[] effectTypes = new EffectType[0];
    public ProfileEntry[] profiles = new ProfileEntry[0];
    public int timer;
    public int cameraTargetX;
    public int cameraTargetY;
    public boolean hasSavedSpot;
    public int savedMapId;
    public int savedZoneId;
    public int savedX;
    public int savedY;
    public boolean active;
    public boolean visible = true;
    // a menu is open over the screen and holds it: the popups wait under it
    public boolean menuOpen;
    public boolean menuLocked;
    public MemberGroup group = new MemberGroup();

    // the character message (PacketHandler): the items on the map, the local player as the main character, the skill table (one group per character class), the count of special items, the front (the
    // skills on the keys, the log), when the timed state started, the server's code, and the player's HP and MP as
    // last shown; the binary blobs it sent
    public static final java.util.Vector items = new LoggedVector(StringDecoder.decode(""));
    public static Entity mainChar;
    public static Group[] classInfos = new Group[0];
    public static int specialItemCount;
    public static final QuickBar front = new QuickBar();
    public static long timeLeft;
    public static byte code;
    public long lastHp;
    public long lastMp;
    public byte[] bytesA;
    // NetworkLoader: the player-info overlay, the item slots and quick slots
    public static PlayerInfo playerInfo;
    /**
     * Ten item slots and five quick slots; empty slots are null.
     */
    public static GameItem[] slots = new GameItem[10];
    public static GameItem[] quickSlots = new GameItem[5];

    /** The character on the map with this id (none: null). */
    public static Entity getChar(int id) {
        // A linear search in which the first character with the id wins.
        for (int i = 0; i < TileMap.entities.size(); i++) {
            Entity entity = (Entity) TileMap.entities.elementAt(i);
            if (entity.charId == id) {
                return entity;
            }
        }
        return null;
    }

    /** The object is still on the map (a character or an item). */
    public static boolean contains(Object object) {
        // Null is never on the map.
        return object != null && (TileMap.entities.contains(object) || items.contains(object));
    }

    /** A new player: the HP and MP last shown and the special items count from nothing. */
    public static void resetStats() {
        getInstance().lastHp = 0;
        getInstance().lastMp = 0;
        specialItemCount = 0;
    }

    /** The skills on the bar are the player's learned ones again (no bar is drawn). */
    public static void updateTemplates() {
    }

    /** A text floating up from (x, y) of the map, by (dx, dy) a frame, in a style (9: HP, 10: MP). */
    public static void showFloatingText(String text, int x, int y, int dx, int dy, int style) {
        FloatingText.list.addElement(new FloatingText(text, x, y, dx, dy, style));
    }

    /** A panel of a kind over the game (the end of the player-info overlay: its status). */
    public static void openScreen(int kind, int id, int x, int width, int height, int tab, int range, short icon, Command[] commands) {
        // The height becomes the panel's bottomY. isShown is set only after the content fields.
        main.GameCanvas.sidePanel.type = kind;
        main.GameCanvas.sidePanel.tab = tab;
        main.GameCanvas.sidePanel.width = width;
        main.GameCanvas.sidePanel.bottomY = height;
        main.GameCanvas.sidePanel.content = commands;
        main.GameCanvas.sidePanel.isShown = true;
    }

    /** A menu is open over the game screen. */
    public boolean isOpen() {
        return menuOpen;
    }

    /** What is open over the game screen closes (the team changed). */
    public void flushAll() {
        // Both menu flags are cleared before the dialogs close, so the popups waiting under the
        // menu can run again.
        menuOpen = false;
        menuLocked = false;
        resetView();
    }

    public void setBytesA(byte[] data) {
        bytesA = data;
    }

    // the second and third data sets are not kept: nothing reads them
    public void setBytesB(byte[] data) {
    }

    public void setBytesC(byte[] data) {
    }

    public static GameScreen getInstance() {
        // Lazily created on the first call, and screen always mirrors instance. The call is not
        // synchronized.
        if (instance == null) {
            screen = instance = new GameScreen();
        }
        return instance;
    }

    /** The item templates of the data set, by id. */
    public static void initTemplates() {
        for (int i = 0; i < ItemStore.items.length; i++) {
            if (ItemStore.items[i] != null) {
                Items.add(ItemStore.items[i]);
            }
        }
    }

    /** The effect types take their index as id; a label the data left out is blank. */
    public static void initEffects() {
        EffectType[] types = getInstance().effectTypes;
        for (int i = 0; i < types.length; i++) {
            // The id is the array index: types[3].id becomes 3. Every entry must be non-null.
            types[i].id = i;
            if (types[i].label == null) {
                types[i].label = StringDecoder.decode("");
            }
        }
    }

    /** The player's class (planet) picks his group of the skill table. */
    public static void initSkills() {
        Entity player = Entity.player();
        // A planet outside the table leaves skills as null. With 3 groups, planet 3 or -1 gives
        // null.
        player.skills = player.planet >= 0 && player.planet < classInfos.length ? classInfos[player.planet] : null;
    }

    /** The map templates changed: the scenery images go, and the game data counts as loaded. */
    public static void initMaps() {
        MapObject.clearCache();
        dataLoaded = true;
    }

    /** The camera starts at (x, y); -1 puts it on the player. */
    public static void initCamera(int x, int y) {
        Viewport.reset();
        Viewport.player = Entity.player();
        Viewport.following = true;
        // With -1 the camera goes to the player's x - marginX and y - marginY. A given x is still
        // shifted by marginX, but a given y is used as it is.
        Viewport.moveTo(x == -1 ? Entity.player().x - Viewport.marginX : x - Viewport.marginX,
                y == -1 ? Entity.player().y - Viewport.marginY : y);
    }

    /** Closes what was open over the screen. */
    public void resetView() {
        infoDialog.close();
        Popup.visible = false;
        InfoPanel.hide();
    }

    /** The map size may have changed: the camera limits again, and the camera kept inside them. */
    public void refresh() {
        Viewport.reset();
        // Moving to the current offsets after the reset clamps the camera into the new limits.
        Viewport.moveTo(Viewport.offsetX, Viewport.offsetY);
    }

    /** The options changed what is drawn: what was open closes and the camera limits are set again. */
    public void rebuild() {
        resetView();
        refresh();
    }

    public void clearTargets() {
        Entity.player().target = null;
        Entity.player().focusedNpc = null;
        Entity.player().focusedMob = null;
        Entity.player().focusedChar = null;
        Entity.player().focusedItem = null;
    }

    /** Puts the player on a spot of the map and tells the server. */
    public void moveTo(int x, int y) {
        // The local position is set before the server is told.
        Entity.player().x = x;
        Entity.player().y = y;
        Service.getInstance().move();
    }

    public void show() {
        // The game data is initialised only on the first show, while the screen is not yet active.
        if (!active) {
            DataLoader.initAll();
        }
        active = true;
        // The game's screen size follows the canvas each time the screen is shown.
        Game.width = GameCanvas.screenWidth;
        Game.height = GameCanvas.screenHeight;
        GameCanvas.gameScreen = this;
        super.show();
    }

    public void update() {
        timer++;
        // Ships are walked backwards, so a ship that leaves the list during its update does not
        // shift the ones still to come.
        for (int i = Ship.list.size() - 1; i >= 0; i--) {
            ((Ship) Ship.list.elementAt(i)).update();
        }
        Effects.update();
        WorldObjects.update();
        // The camera follows after the world has moved, so it uses this frame's positions.
        Viewport.follow();
        StateManager.tick();
        // a key closes the info dialog
        if (infoDialog.visible && main.GameCanvas.keyCode != 0) {
            infoDialog.close();
            // The key is consumed so the menus updated next do not see it again.
            main.GameCanvas.keyCode = 0;
        }
        // The menus update after the world and the camera.
        BaseMenu.updateAll();
        // the local player is drawn where he stands: his floating texts start there
        Entity.player().posX = Entity.player().x;
        Entity.player().posY = Entity.player().y;
        DataLoader.update();
        DataLoader.render();
    }

    public void paint(Painter g) {
        main.GameCanvas.paintBackground(g);
        TileMap.drawMap(g);
        for (int i = 0; i < TileMap.scenery.size(); i++) {
            Object item = TileMap.scenery.elementAt(i);
            if (item instanceof MapObject) {
                ((MapObject) item).draw(g);
            }
        }
        Entity player = Entity.player();
        g.setColor(0xFFFFFF);
        // The player is a 12 by 24 box standing on his y.
        g.fillRect(player.x - 6, player.y - 24, 12, 24);
        // the other characters, the player's target in yellow, each with its name over it
        for (int i = 0; i < TileMap.entities.size(); i++) {
            Entity other = (Entity) TileMap.entities.elementAt(i);
            if (other.isVisible()) {
                g.setColor(other == player.target ? 0xFFD040 : 0x40C0FF);
                // Other characters are drawn with their own height, and the name goes 12 px above
                // the top.
                g.fillRect(other.x - 6, other.y - other.height, 12, other.height);
                BitmapFont.small.drawString(g, other.name, other.x, other.y - other.height - 12, 2);
            }
        }
        for (int i = 0; i < Ship.list.size(); i++) {
            ((Ship) Ship.list.elementAt(i)).paint(g);
        }
        WorldObjects.paint(g);
        Effects.paint(g);
        FloatingText.paintAll(g);
        TileMap.drawOverlay(g);
        // The translation is reset to the origin, so everything after this is drawn in screen
        // coordinates, not map coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        WorldObjects.paintOver(g);
        Notice.paint(g);
        infoDialog.paint(g);
        // A hidden screen still draws the map, but not its commands.
        if (visible) {
            paintCommands(g);
        }
        DataLoader.paint(g);
        // The menus are painted last, over everything else.
        BaseMenu.paintAll(g);
    }

    // the plain countdown timers (the labelled ones are NoticeScreen's)
    public static java.util.Vector countdowns = new LoggedVector(StringDecoder.decode(""));

    /** The game screen while it is the one shown, else null (the progress bar shows only then). */
    public static GameScreen getActiveWindow() {
        // This returns null whenever another screen is current.
        return main.GameCanvas.currentScreen == instance ? instance : null;
    }
}
