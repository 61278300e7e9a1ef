package unnamed;

/**
 * An exit of the map: it spans x..y across the map, the player stands at height lane in front of it,
 * and id names its label in the text table.
 */
public final class Waypoint {
    public int x;
    public int y;
    public int lane;
    public int id;

    public Waypoint(int x, int y, int lane, int id) {
        this.x = x;
        this.y = y;
        this.lane = lane;
        this.id = id;
    }
}
