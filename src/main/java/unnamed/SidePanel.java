package unnamed;

/**
 * The panel at the side of the game screen: whether it is shown, its width, and the y of its bottom edge (the popups
 * sit above it while it is shown).
 */
public final class SidePanel {
    public boolean visible;
    public int width;
    public int bottomY;
}
