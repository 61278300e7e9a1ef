package main;

/**
 * The name that the toasts give the canvas and its state (main.GameCanvas): the larger screen layout (fancy),
 * the notifier of icon toasts, and the command drawn over a toast.
 */
public final class game extends GameCanvas {
    public static boolean fancy;
    public static final unnamed.Notifier notifier = new unnamed.Notifier();

    private game() {
    }

    /** The toast's command (a tap target over it) on top. */
    public static void drawOverlay(unnamed.Painter g) {
        if (unnamed.Screen.overlay.callback != null) {
            unnamed.Screen.overlay.callback.paint(g);
        }
    }
}
