/*
 * Decodes the current profile from a packet and drives the per-frame cycle: update() handles
 * input, render() advances the subsystems and paint() draws. Input comes through static GameCanvas
 * fields: update() resets keyCode after each handled key and clears pointer state after a menu
 * click, so one press acts only once. initAll() and clearAll() start and tear down subsystems,
 * printing any exception instead of passing it on.
 */
package unnamed;

import java.io.IOException;

import main.GameCanvas;

public class DataLoader {
    public static final String TEXT_0 = "";
    public static final String TEXT_1 = "";
    public static final String TEXT_2 = "";
    public static final boolean FLAG_0 = false;
    public static final boolean FLAG_1 = false;
    public static final boolean FLAG_2 = false;

    /**
     * Read by isAllowed; starting true lets every check pass until something sets it false.
     */
    public static boolean hasSave = true;
    public static final String TEXT_3 = "";

    /**
     * These fields hold GameState.current and GameState.saved as they are when the class
     * initializes.
     */
    public static GameState state = GameState.current;
    public static GameState session = GameState.current;
    public static GameState config = GameState.saved;

    public static final short[] ITEM_IDS = {
        454, 921, 1122, 1646
    };

    public static final int[] KNOWN_CODES = {
    };

    // Reads the current profile and its item slots from the packet
    public static void load(Message packet) throws IOException {
        // Fields must be read in exactly the sender's write order: five nextString values, then
        // the raw reader fields; reading one out of place shifts every later value.
        Profile.current().name = packet.nextString();
        Profile.current().title = packet.nextString();
        Profile.current().guild = packet.nextString();
        Profile.current().clan = packet.nextString();
        Profile.current().avatar = packet.nextString();

        Profile.current().setNameText(packet.reader().readUTF());
        Profile.current().sessionToken = packet.reader().readUTF();
        Profile.current().lastSeen = packet.reader().readLong();
        Profile.current().totalPlayTime = packet.reader().readLong();

        Profile.current().slotCount = packet.reader().readByte();
        Profile.current().flags = packet.reader().readShort();
        Profile.current().stateFlags = packet.reader().readShort();
        Profile.current().mode = packet.reader().readByte();
        Profile.current().version = packet.reader().readShort();

        // Array length comes from one signed byte, so a negative count throws
        // NegativeArraySizeException before any item is read.
        Profile.current().items = new unnamed.Item[packet.reader().readByte()];
        for (int i = 0; i < Profile.current().items.length; i++) {
            // Each slot starts with a short id; -1 means a UTF description follows in the stream
            // instead.
            final short itemId = packet.reader().readShort();
            if (itemId != -1) {
                Profile.current().items[i] = ItemRegistry.find(itemId);
            } else {
                // -1: the item is not taken from the registry, only its description is sent
                Profile.current().items[i] = new Item();
                Profile.current().items[i].label = null;
                // The description box spans the whole screen, from 0,0 to screenWidth by
                // screenHeight.
                Profile.current().items[i].description = new Description(packet.reader().readUTF(), 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            }
        }
    }

    public static long readTimestamp(Message packet) throws IOException {
        return packet.reader().readLong();
    }

    /**
     * Returns true whenever check is false; otherwise it returns hasSave, so isAllowed(true) with
     * hasSave false gives false.
     */
    public static boolean isAllowed(boolean check) {
        return !check || hasSave;
    }

    public static boolean isKnownCode(int code) {
        // Linear scan; false when no entry matches.
        for (int i = 0; i < KNOWN_CODES.length; i++) {
            if (KNOWN_CODES[i] == code) return true;
        }
        return false;
    }

    public static void initAll() {
        // Bootstrap.start runs before Game.reset; if start throws, reset is skipped and the
        // exception is only printed.
        try {
            Bootstrap.start();
            Game.reset();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void update() {
        // Keys are handled before the pointer, so one frame can both run a key action and build
        // the menu from a click.
        handleKey();

        FloatingText.updateAll();

        // The menu is built only when the pointer is over the menu icon or inside a non-empty
        // screen area, and both pressed and clicked are set; clearing pointer state stops the same
        // click from rebuilding it next frame.
        if ((isMenuVisible() || isScreenReady())
                && GameCanvas.pointerPressed
                && GameCanvas.pointerClicked)
        {
            MenuBuilder.build();
            GameCanvas.clearPointerState();
        }
    }

    // Dispatches the last pressed key code and consumes it
    private static void handleKey() {
        // Key code 9 is the tab character; codes with no case are left in keyCode untouched.
        switch (GameCanvas.keyCode) {
            case 9:
                Profile.partner().onTabKey();
                GameCanvas.keyCode = 0;
                break;

            case ' ':
                Screen.getInstance().onSpaceKey();
                GameCanvas.keyCode = 0;
                break;

            case 'x':
            case 'X':
                MenuBuilder.build();
                GameCanvas.keyCode = 0;
                break;

            case 'c':
            case 'C':
                Game.onCopy();
                GameCanvas.keyCode = 0;
                break;

            case 'm':
            case 'M':
                MenuBuilder.build();
                GameCanvas.keyCode = 0;
                break;

            case 'f':
            case 'F':
                Route.getInstance().choose();
                GameCanvas.keyCode = 0;
                break;

            case 'j':
            case 'J':
                ValueView.show();
                GameCanvas.keyCode = 0;
                break;

            case 'k':
            case 'K':
                Alert.showSettingsMenu();
                GameCanvas.keyCode = 0;
                break;

            case 'l':
            case 'L':
                StateManager.showMenu();
                GameCanvas.keyCode = 0;
                break;
        }
    }

    public static void render() {
        // While a dialog is active the screen flags are cleared on every render, before the
        // subsystems update.
        if (Dialog.isActive()) {
            Screen.showing = false;
            Screen.focused = false;
        }
        // Dialog.update() and Renderer.update(): main.GameCanvas.tick updates the dialog, and a panel the game under it
        Overlay.update();
        Hud.update();
        Cursor.update();
        Game.tick();
        Sound.update();
    }

    public static void paint(final Painter g) {
        // The menu icon is drawn last, at x 0 and menuY(), the same spot isMenuVisible tests.
        Cursor.paint(g);
        Game.paint(g);
        g.drawImage(Screen.menuIcon, 0, menuY(), 0);
    }

    private static boolean isMenuVisible() {
        return GameCanvas.isPointerIn(0, menuY(), Screen.menuIcon.getWidth(), Screen.menuIcon.getHeight());
    }

    private static boolean isScreenReady() {
        final int width = Screen.areaWidth();
        final int height = Screen.areaHeight();
        // Zero or negative sizes fail before the pointer test is made.
        return width > 0 && height > 0 && GameCanvas.isPointerIn(0, 0, width, height);
    }

    // Vertical position of the menu icon
    private static int menuY() {
        // For example, screenHeight 320 gives 130.
        return GameCanvas.screenHeight / 2 - 30;
    }

    public static boolean showMessage(final String text) {
        Cursor.setText(text);
        // The result is always false, whatever the text.
        return false;
    }

    public static void onMessage(final Profile profile, final String name) {
        try {
            // The alert needs the name in the contact list, at least one of the three panels open,
            // and a profile id equal to the negated partner id, e.g. partner 42 and profile -42.
            if (Contacts.list.contains(name) && (Hud.mainPanelOpen || Hud.sidePanelOpen || Hud.infoPanelOpen) && profile.id == -Profile.partner().id) {
                Hud.alertPending = true;
            }
        }
        catch (final Exception e) {
            // Any exception here leaves alertPending unchanged.
            e.printStackTrace();
        }
    }

    public static void clearAll() {
        // Teardown follows render's order; the first exception stops the remaining clears.
        try {
            Overlay.clear();
            Hud.clear();
            Cursor.clear();
            Game.clear();
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
