package unnamed;

/**
 * A panel at the side of the game screen: its content, which tab and type it shows, the range it lists, whether it
 * is shown, its width, and the y of its bottom edge (the popups sit above it while it is shown).
 */
public final class SidePanel {
    public Object content;
    public boolean isShown;
    public boolean visible;
    public int type;
    public int tab;
    public byte rangeMin;
    public byte rangeMax;
    public int width;
    public int bottomY;

    /**
     * Both bounds are stored as given, in one call.
     */
    public void updateRange(byte min, byte max) {
        rangeMin = min;
        rangeMax = max;
    }
}
