package unnamed;

/**
 * One frame of a body part (Cell.image): x is the sprite id, y and w the offsets it is drawn at.
 */
public final class PartImage {
    public int x;
    public int y;
    public int w;

    public PartImage(int id, int dx, int dy) {
        x = id;
        y = dx;
        w = dy;
    }
}
