package unnamed;

/**
 * A panel at the side of the game screen: its content, which tab and type it shows, and the range it lists.
 */
public final class SidePanel {
    public Object content;
    public boolean isShown;
    public boolean visible;
    public int type;
    public int tab;
    public byte rangeMin;
    public byte rangeMax;

    public void updateRange(byte min, byte max) {
        rangeMin = min;
        rangeMax = max;
    }
}
