package unnamed;

/**
 * The full-screen layer over the game: while it is shown, the popups are drawn even at the screen's edge.
 */
public final class Overlay {
    public boolean visible;

    /** Each frame (DataLoader): the overlay shows while a panel covers the game. */
    public static void update() {
        // Follows Renderer.active every frame, so a clear() lasts only until the next update.
        main.GameCanvas.overlay.visible = Renderer.active;
    }

    public static void clear() {
        main.GameCanvas.overlay.visible = false;
    }
    // the window shown over the map (the NPCs hide their selection marker under it)
    public static Object shown;

    // the command placed over a toast
    public MenuItem callback;
}
