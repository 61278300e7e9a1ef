package main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ActionHandler;
import unnamed.BaseScreen;
import unnamed.Dialog;
import unnamed.ListMenu;
import unnamed.LoadingScreen;
import unnamed.LoginScreen;
import unnamed.MenuItem;
import unnamed.Painter;
import unnamed.ServerList;
import unnamed.Texts;
import unnamed.SidePanel;
import unnamed.GameScreen;
import unnamed.Popup;

/**
 * The canvas and its state: the screen size, the frame counter, keys, pointer and the current screen.
 */
public class GameCanvas extends unnamed.GameCanvas implements ActionHandler {
    public static GameCanvas canvas;
    public static int screenWidth;
    public static int screenHeight;
    public static int loadingX;
    public static int loadingY;
    public static int frameCount;
    // the frame counter under the name the auto features use
    public static int tick;
    // the kinds of panel a setting's value is typed into (unnamed.Screen.add)
    public static final int viewType = 1;
    public static final int PANEL_ID = 2;
    // the list menu over the screen (the tools menu and its on/off list)
    public static final unnamed.EntryMenu navigator = new unnamed.EntryMenu();
    public static int keyCode;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDown;
    public static boolean optionOn;
    public static boolean debug;
    public static BaseScreen currentScreen;
    public static ServerList serverScreen;
    public static LoginScreen loginScreen;
    // the names that the login and title screens give the same state (the canvas, the screen size); half the screen
    // size; the touch flag
    public static GameCanvas instance;
    public static int width;
    public static int height;
    public static int halfWidth;
    public static int halfHeight;
    public static boolean touchMode;
    // keys by meaning: 2 up, 8 down, 4 left, 6 right, 5 fire, 12 left soft key, 13 right soft key
    public static boolean[] keyPressed = new boolean[14];
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean pointerClicked;
    private static int pressX;
    private static int pressY;
    public static boolean loading;
    public static boolean inGame;
    public static long loginTimeout;
    public static Image offsetIcon;
    public static BaseScreen gameScreen;
    // dialogs over the screen: the message dialog and the list menu
    public static Dialog msgDialog = new Dialog();
    public static Dialog currentDialog;
    public static ListMenu menu = new ListMenu();
    public static ActionHandler confirmHandler;
    // the game is paused; the player's class; a map is loading
    public static boolean paused;
    public static boolean controlsEnabled = true;
    public static int playerClass;
    public static final SidePanel sidePanel = new SidePanel();
    // the map's type sets the colour behind the tiles
    public static int mapType;
    // the in-game dialogs and panels: keys held down, a drag under way, the overlay that the popups are placed
    // against, the window layout, and a value that changes every frame (the sparkles of a maxed item)
    public static boolean[] keyHold = new boolean[14];
    public static boolean mouseMoved;
    public static final unnamed.Overlay overlay = new unnamed.Overlay();
    public static final unnamed.Layout layout = new unnamed.Layout();
    public static int seed;
    // how far from the screen's edge a name tag stays
    public static int edgeMargin = 15;
    // the time in ms; the sound switch; how far the panels are shifted down
    public static long time;
    public static boolean soundOn = true;
    public static int screenOffsetY;
    // the main menu (the gallery goes back to it) and the painter the panels drew with last
    public static BaseScreen menuScreen;
    public static Painter graphics;
    // the kept state of the game
    public static final unnamed.SaveState gameState = new unnamed.SaveState();
    // the line a dialog's value is typed into (cleared before a dialog opens) and the kind of panel that takes it
    public static final unnamed.InputRow console = unnamed.Screen.getInstance().row;
    // the game's tick (advanced by the game screen's hook, unnamed.Game.tick), the resources the server names by
    // key, and the notices it sent (NetworkLoader)
    public static int gameTick;
    public static final java.util.Hashtable resourceKeys = new java.util.Hashtable();
    public static final Vector notices = new Vector();
    // leaves out the extra effects (sparkle orbits, particles) on slow phones
    public static boolean reducedEffects;
    // the in-game options menu's switches: the extended mode setting (0/1 instead of on/off), the notice setting (takes
    // effect at the next start) and the auto mode
    public static boolean extendedMode;
    public static boolean noticeEnabled;
    public static boolean autoMode;
    // the toasts: the larger screen layout (fancy) and the notifier of icon toasts
    public static boolean fancy;
    public static final unnamed.Notifier notifier = new unnamed.Notifier();

    /**
     * The screen size is read first: the loading point, the alias fields and their halves all come
     * from it. On a 240x320 screen halfWidth is 120 and halfHeight 160.
     */
    GameCanvas() {
        screenWidth = columns();
        screenHeight = rows();
        loadingX = screenWidth / 2;
        loadingY = screenHeight / 2;
        instance = this;
        confirmHandler = this;
        width = screenWidth;
        height = screenHeight;
        halfWidth = width / 2;
        halfHeight = height / 2;
        touchMode = hasPointerEvents();
        // This makes the loading screen current; tick and paint call currentScreen with no null
        // check, so one must be shown before the loop runs.
        new LoadingScreen().show();
        serverScreen = new ServerList();
        loginScreen = new LoginScreen();
    }

    /**
     * One frame: the counters, the clock and the random seed advance, the screen updates, and then
     * only the top layer reads the keys.
     */
    protected void tick() {
        ++frameCount;
        ++tick;
        time = System.currentTimeMillis();
        // A linear congruential step, masked to 31 bits so the seed never goes negative. From 0
        // the next seed is 12345.
        seed = seed * 1103515245 + 12345 & 0x7FFFFFFF;
        currentScreen.update();
        // A dialog takes the keys before the list menu, and the menu before the screen; the layers
        // under it see none this frame.
        if (currentDialog != null) {
            currentDialog.update();
        } else if (menu.isShowing) {
            menu.update();
        } else {
            currentScreen.updateKey();
        }
        // Presses and taps count for one frame only; held keys stay in keyHold.
        resetKeys();
    }

    /**
     * The menu and then the dialog are painted after the screen, so the dialog ends up on top.
     */
    protected void paint(Graphics g) {
        Painter painter = new Painter(g);
        currentScreen.paint(painter);
        if (menu.isShowing) {
            menu.paint(painter);
        }
        if (currentDialog != null) {
            currentDialog.paint(painter);
        }
    }

    protected void keyPressed(int code) {
        keyCode = code;
        int action = 0;
        try {
            // Digit codes (0 to KEY_NUM9) keep action 0 and are passed on as typed; only other
            // codes are turned into game actions.
            action = code < 0 || code > KEY_NUM9 ? getGameAction(code) : 0;
        } catch (Exception e) {
        }
        // The soft keys are tested before the game actions, so -6 and -7 never count as a
        // direction.
        if (code == -6) {
            keyPressed[12] = true;
        } else if (code == -7) {
            keyPressed[13] = true;
        } else if (action == UP) {
            keyPressed[2] = true;
        } else if (action == DOWN) {
            keyPressed[8] = true;
        } else if (action == LEFT) {
            keyPressed[4] = true;
            // Left and right reach the screen as 14 and 15, not as the device's code.
            code = 14;
        } else if (action == RIGHT) {
            keyPressed[6] = true;
            code = 15;
        } else if (action == FIRE || code == 10) {
            keyPressed[5] = true;
        }
        // Holds only gain keys here; keyReleased is what clears them.
        for (int i = 0; i < keyHold.length; ++i) {
            keyHold[i] |= keyPressed[i];
        }
        // With a dialog or menu open, the screen gets no typed code.
        if (currentDialog == null && !menu.isShowing) {
            currentScreen.keyPress(code);
        }
    }

    /**
     * The press point is kept so the release can tell a tap from a drag.
     */
    protected void onPress(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = true;
        pointerPressed = true;
        pressX = x;
        pressY = y;
    }

    protected void onDrag(int x, int y) {
        mouseMoved = true;
        pointerX = x;
        pointerY = y;
    }

    protected void onRelease(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        mouseMoved = false;
        pointerReleased = true;
        // A tap moves less than 10 px on each axis. A press at (100,100) released at (109,95) is a
        // click; one released at (110,100) is not.
        pointerClicked = Math.abs(x - pressX) < 10 && Math.abs(y - pressY) < 10;
    }

    /**
     * Both edges count, so a box of width w takes w+1 pixels across.
     */
    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
    }

    public static boolean isOnScreen(int x, int y) {
        return x >= 0 && x <= screenWidth && y >= 0 && y <= screenHeight;
    }

    public static void clearKeys() {
        for (int i = 0; i < keyPressed.length; ++i) {
            keyPressed[i] = false;
        }
    }

    /**
     * key is an index of keyPressed, 0 to 13.
     */
    public static void clearState(int key) {
        keyPressed[key] = false;
    }

    public static void clearPointerState() {
        pointerPressed = false;
        pointerReleased = false;
        pointerClicked = false;
    }

    /** No key or tap of this frame counts any more. */
    public static void resetKeys() {
        clearKeys();
        clearPointerState();
    }

    /** The loading animation: a bar of eight dots, one lit per frame. */
    public static void drawLoading(int x, int y, Painter g) {
        for (int i = 0; i < 8; ++i) {
            // The lit dot moves every two frames and wraps after eight steps, so one sweep takes
            // 16 frames.
            g.setColor(i == (frameCount >> 1) % 8 ? 0xFFFFFF : 0x606060);
            // Dots sit 8 px apart and 6 px wide, from x-32 to x+30.
            g.fillRect(x - 32 + i * 8, y, 6, 4);
        }
    }

    /** The hints under a focused field: the commands of the current screen. */
    public static void drawHints(Painter g) {
        currentScreen.paintCommands(g);
    }

    public static void paintBackground(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    /** Connects the session to the server that GameMidlet.host and port name (from the settings). */
    public static void connect() {
        // host and port come from startApp; a missing port setting gives 0.
        openSession(GameMidlet.host, GameMidlet.port);
    }

    /** A message with one command (OK) that sends id and arg to the canvas. */
    public static void showDialog(String text, int id, Object arg) {
        // The OK command sends id and arg back to this canvas's handleAction.
        msgDialog.show(text, null, new MenuItem(Texts.okText, instance, id, arg), null);
    }

    public static void showMessage(String text) {
        // 8882 only closes the dialog, or returns to the game from the bottom message screen.
        showDialog(text, 8882, null);
    }

    public static void showConfirm(String text, MenuItem yes, MenuItem no) {
        // The middle command is left empty; only the soft keys answer.
        msgDialog.show(text, yes, null, no);
    }

    public static void showWaitDialog() {
        setWaitText(Texts.waitText);
    }

    public static void setWaitText(String text) {
        // Shown with no commands at all.
        msgDialog.show(text, null, null, null);
    }

    public static void endDialog() {
        // Clearing currentDialog is what gives the keys back to the menu or the screen.
        msgDialog.isShowing = false;
        currentDialog = null;
    }

    public static void switchScreen(BaseScreen screen) {
        // The dialog is closed first so it does not stay over the new screen.
        endDialog();
        screen.show();
    }

    public static void returnToGame() {
        switchScreen(gameScreen);
    }

    /** The canvas's own commands: 8882 closes the dialog (or the bottom message), 8885 ends the MIDlet, 9000 connects again. */
    public void handleAction(int id, Object arg) {
        switch (id) {
            case 8882:
                endDialog();
                // the bottom message dialog (unnamed.MenuScreen) is shown as the screen: its command goes back to the game
                if (currentScreen instanceof unnamed.MenuScreen) {
                    returnToGame();
                }
                break;
            case 8885:
                endDialog();
                GameMidlet.instance.notifyDestroyed();
                break;
            case 9000:
                endDialog();
                connect();
                break;
            default:
                break;
        }
    }

    /** Closes the dialogs over the game screen. */
    public static void clearDialogs() {
        endDialog();
        GameScreen.infoDialog.close();
    }

    public static void applyMapType(int type) {
        mapType = type;
    }

    public static void resetMenus() {
        sidePanel.isShown = false;
        sidePanel.content = null;
    }

    public static void resetPopups() {
        Popup.current = null;
        Popup.visible = false;
    }

    /** A key was let go: it is no longer held. */
    protected void keyReleased(int code) {
        // Every hold is cleared, whichever key was let go.
        for (int i = 0; i < keyHold.length; ++i) {
            keyHold[i] = false;
        }
    }

    /** Takes the translation off and opens the clip to the whole screen again. */
    public static void resetTranslate(Painter g) {
        // Translating by the negative of the current offset brings the origin back to 0,0.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /** Ends the game loop. */
    public static void exit() {
        unnamed.GameCanvas.running = false;
    }

    /** A text box: a dark frame with the lines centred in it, one under the other. */
    public static void draw(Painter g, int x, int y, int w, int h, String[] lines) {
        unnamed.FramePainter.paintPopup(g, x, y, w, h, -1, false);
        // A null lines array draws only the frame.
        for (int i = 0; lines != null && i < lines.length; ++i) {
            unnamed.BitmapFont.normal.drawString(g, lines[i], x + w / 2, y + 6 + i * 12, 2);
        }
    }

    public static void setGraphics(Painter g) {
        graphics = g;
    }

    public static void playClickSound() {
        unnamed.Sound.play();
    }

    /** Shows the screen (the main menu, or the game when there is none). */
    public static void setScreen(BaseScreen screen) {
        // A null screen means the game screen.
        switchScreen(screen != null ? screen : gameScreen);
    }

    /** The toast's command (a tap target over it) on top. */
    public static void drawOverlay(unnamed.Painter g) {
        // Only painted when the overlay has a callback.
        if (unnamed.Screen.overlay.callback != null) {
            unnamed.Screen.overlay.callback.paint(g);
        }
    }

    // the timed notice shows its timer icon; how far the map shakes up and down (the mobs' clip follows it)
    public static boolean showIcon = true;
    public static int shakeOffset;
}
