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
    public static int keyCode;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDown;
    public static boolean optionOn;
    public static BaseScreen currentScreen;
    public static ServerList serverScreen;
    public static LoginScreen loginScreen;
    // the names that the login and title screens give the same state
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
        new LoadingScreen().show();
        serverScreen = new ServerList();
        loginScreen = new LoginScreen();
    }

    protected void tick() {
        ++frameCount;
        currentScreen.update();
        if (currentDialog != null) {
            currentDialog.update();
        } else if (menu.isShowing) {
            menu.update();
        } else {
            currentScreen.updateKey();
        }
        clearKeys();
        pointerPressed = false;
        pointerReleased = false;
        pointerClicked = false;
    }

    protected void paint(Graphics g) {
        currentScreen.paint(new Painter(g));
        if (menu.isShowing) {
            menu.paint(new Painter(g));
        }
        if (currentDialog != null) {
            currentDialog.paint(new Painter(g));
        }
    }

    protected void keyPressed(int code) {
        keyCode = code;
        int action = 0;
        try {
            action = code < 0 || code > 57 ? getGameAction(code) : 0;
        } catch (Exception e) {
        }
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
            code = 14;
        } else if (action == RIGHT) {
            keyPressed[6] = true;
            code = 15;
        } else if (action == FIRE || code == 10) {
            keyPressed[5] = true;
        }
        if (currentDialog == null && !menu.isShowing) {
            currentScreen.keyPress(code);
        }
    }

    protected void onPress(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = true;
        pointerPressed = true;
        pressX = x;
        pressY = y;
    }

    protected void onDrag(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void onRelease(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerReleased = true;
        pointerClicked = Math.abs(x - pressX) < 10 && Math.abs(y - pressY) < 10;
    }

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

    public static void clearState(int key) {
        keyPressed[key] = false;
    }

    public static void clearPointerState() {
        pointerPressed = false;
        pointerReleased = false;
        pointerClicked = false;
    }

    public static void resetKeys() {
        clearKeys();
        clearPointerState();
    }

    /** The loading animation: a bar of eight dots, one lit per frame. */
    public static void drawLoading(int x, int y, Painter g) {
        for (int i = 0; i < 8; ++i) {
            g.setColor(i == (frameCount >> 1) % 8 ? 0xFFFFFF : 0x606060);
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

    /** GameMidlet.host and port now name the chosen server: connect to it. */
    public static void onServerChosen() {
        connect();
    }

    /** Connects the session to the server that GameMidlet.host and port name (from the settings). */
    public static void connect() {
        openSession(GameMidlet.host, GameMidlet.port);
    }

    /** A message with one command (OK) that sends id and arg to the canvas. */
    public static void showDialog(String text, int id, Object arg) {
        msgDialog.show(text, null, new MenuItem(Texts.okText, instance, id, arg), null);
    }

    public static void showMessage(String text) {
        showDialog(text, 8882, null);
    }

    public static void showConfirm(String text, MenuItem yes, MenuItem no) {
        msgDialog.show(text, yes, null, no);
    }

    public static void showWaitDialog() {
        setWaitText(Texts.waitText);
    }

    public static void setWaitText(String text) {
        msgDialog.show(text, null, null, null);
    }

    public static void endDialog() {
        msgDialog.isShowing = false;
        currentDialog = null;
    }

    public static void switchScreen(BaseScreen screen) {
        endDialog();
        screen.show();
    }

    public static void returnToGame() {
        switchScreen(gameScreen);
    }

    /** The canvas's own commands: 8882 closes the dialog, 8885 ends the MIDlet, 9000 connects again. */
    public void handleAction(int id, Object arg) {
        switch (id) {
            case 8882:
                endDialog();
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
}
