package unnamed;

/**
 * An exit of the map: it spans left..right across the map, the player stands at height lane in front of it,
 * and id names its label in the text table.
 */
public final class Waypoint {
    public int left;
    public int right;
    public int lane;
    public int id;

    /**
     * value and direction stay 0 with this constructor.
     */
    public Waypoint(int left, int right, int lane, int id) {
        this.left = left;
        this.right = right;
        this.lane = lane;
        this.id = id;
    }

    // the key that tells a repeated exit of the map info: the map it leads to
    public int value;
    public short direction;

    /** An exit of the map info: the map it leads to (group), its box (x1, y1)-(x2, y2) and, for -2, a direction. */
    public Waypoint(int group, short x1, short y1, short x2, short y2, short direction) {
        // x1..x2 becomes the span and y2 the lane; y1 is not kept. group also becomes id.
        this(x1, x2, y2, group);
        this.value = group;
        this.direction = direction;
    }
}
