package unnamed;

/**
 * The full-screen layer over the game: while it is shown, the popups are drawn even at the screen's edge.
 */
public final class Overlay {
    public boolean visible;
}
