package main;

/**
 * The name the in-game options menu gives the canvas and its state (main.GameCanvas), with the switches it
 * flips: the extended mode setting (0/1 instead of on/off), the notice setting (takes effect at the next start) and
 * the auto mode; the game session and the game screen that it refreshes.
 */
public final class GameMain extends GameCanvas {
    public static boolean extendedMode;
    public static boolean noticeEnabled;
    public static boolean autoMode;
    public static final unnamed.Session session = unnamed.Session.getInstance();
    public static final unnamed.GameScreen screen = unnamed.GameScreen.getInstance();

    private GameMain() {
    }

    /** A message with its OK command (id and arg go to the canvas). */
    public static void sendCommand(String text, int id, Object arg) {
        showDialog(text, id, arg);
    }
}
