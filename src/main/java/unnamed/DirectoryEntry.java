package unnamed;

/**
 * One region of a directory page: its place (x, y) and packed size (width, height) on the page, its
 * original size with the offset of the packed part inside it, and its rotation on the page in degrees.
 */
final class DirectoryEntry {
    public String name;
    /**
     * The page holding the region; x and y are on that page.
     */
    public TexturePage page;
    public int x;
    public int y;
    public int width;
    public int height;
    public int originalWidth;
    public int originalHeight;
    public int offsetX;
    public int offsetY;
    public int degrees;
}
