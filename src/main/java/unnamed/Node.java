package unnamed;

/**
 * One level of a skill (Part): its code, its limits and its caption.
 */
public final class Node {
    public short code;
    /**
     * Link back to the skill this level belongs to.
     */
    public Part part;
    public byte sub;
    public long stamp;
    public short minX;
    public int minY;
    public short maxX;
    public short maxY;
    public short offset;
    public String caption;
}
