package main;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.LoadingScreen;
import unnamed.Painter;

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
    public static BaseScreen serverScreen;
    public static BaseScreen loginScreen;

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
}
