package unnamed;

/**
 * The text panel of an item's upgrade tooltip: where it stands, its wrapped lines, the height they take (size) and
 * how far past the panel they reach (gap, the scroll range), and the scroll position.
 */
public final class TextPanel {
    /**
     * Plain data: nothing here keeps size, gap or scroll in step with the text.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    public int size;
    public int gap;
    public String[] text;
    public Object group;
    public int scroll;
}
