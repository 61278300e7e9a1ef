package unnamed;

/**
 * The game behind a panel that covers it (the item collection): it goes on updating and is painted first; close()
 * goes back to it. The camera offset is the painting side of it.
 */
public final class Renderer {
    private static final Renderer instance = new Renderer();
    public static int cameraX;
    public static int cameraY;
    // a panel is open over the game
    public static boolean active;

    public static Renderer getInstance() {
        return instance;
    }

    public void update() {
        GameScreen.current.update();
    }

    public void paint(Painter g) {
        GameScreen.current.paint(g);
    }

    /**
     * Clears active before the game screen shows, so the game no longer counts a panel as open
     * over it.
     */
    public void close() {
        active = false;
        GameScreen.current.show();
    }
}
