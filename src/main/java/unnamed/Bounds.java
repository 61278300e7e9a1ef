package unnamed;

/**
 * The place of a thing on the screen: its left and right edges and its y.
 */
public final class Bounds {
    /**
     * Only the edges are kept; the width is right minus left.
     */
    public int left;
    public int right;
    public int y;
}
