package unnamed;

/**
 * One region of a directory page: its place on the page (x, y) and packed size (offsetX, offsetY), its
 * original size (width, height) with the offset inside it (clipX, clipY), and its rotation in degrees.
 */
final class DirectoryEntry {
    public String name;
    public TexturePage frame;
    public int x;
    public int y;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int clipX;
    public int clipY;
    public int angle;
}
