package unnamed;

/**
 * One frame of a body part (Cell.image): its sprite id and the offsets it is drawn at.
 */
public final class PartImage {
    public int spriteId;
    public int dx;
    public int dy;

    /**
     * The offsets are stored as given, with no scaling.
     */
    public PartImage(int id, int dx, int dy) {
        spriteId = id;
        this.dx = dx;
        this.dy = dy;
    }
}
