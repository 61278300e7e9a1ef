package main;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.LoadingScreen;
import unnamed.Painter;
import unnamed.SidePanel;
import unnamed.GameScreen;
import unnamed.Popup;

/**
 * The canvas and its state: the screen size, the frame counter, keys, pointer and the current screen.
 */
public class GameCanvas extends unnamed.GameCanvas {
    public static GameCanvas canvas;
    public static int screenWidth;
    public static int screenHeight;
    public static int loadingX;
    public static int loadingY;
    public static int frameCount;
    public static int keyCode;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDown;
    public static boolean optionOn;
    public static BaseScreen currentScreen;
    public static BaseScreen serverScreen;
    public static BaseScreen loginScreen;
    // the game is paused; the player's class; a map is loading
    public static boolean paused;
    public static boolean controlsEnabled = true;
    public static int playerClass;
    public static boolean loading;
    public static final SidePanel panel = new SidePanel();
    // the map's type sets the colour behind the tiles
    public static int mapType;

    GameCanvas() {
        screenWidth = columns();
        screenHeight = rows();
        loadingX = screenWidth / 2;
        loadingY = screenHeight / 2;
        new LoadingScreen().show();
    }

    protected void tick() {
        ++frameCount;
        currentScreen.update();
    }

    protected void paint(Graphics g) {
        currentScreen.paint(new Painter(g));
    }

    protected void keyPressed(int code) {
        keyCode = code;
    }

    protected void onPress(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = true;
    }

    protected void onDrag(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void onRelease(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
    }

    /** The loading animation: a bar of eight dots, one lit per frame. */
    public static void drawLoading(int x, int y, Painter g) {
        for (int i = 0; i < 8; ++i) {
            g.setColor(i == (frameCount >> 1) % 8 ? 0xFFFFFF : 0x606060);
            g.fillRect(x - 32 + i * 8, y, 6, 4);
        }
    }

    /** GameMidlet.host and port now name the chosen server: connect to it. */
    public static void onServerChosen() {
        connect();
    }

    /** Connects the session to the server that GameMidlet.host and port name (from the settings). */
    public static void connect() {
        openSession(GameMidlet.host, GameMidlet.port);
    }

    /** Closes the dialogs over the game screen. */
    public static void clearDialogs() {
        GameScreen.infoDialog.close();
    }

    public static void applyMapType(int type) {
        mapType = type;
    }

    public static void resetMenus() {
        panel.isShown = false;
        panel.content = null;
    }

    public static void resetPopups() {
        Popup.current = null;
        Popup.visible = false;
    }

    /** The map has loaded: the wait ends. */
    public static void endLoading() {
        GameMidlet.busy = false;
    }
}
