package unnamed;

/**
 * Moves the local player: to a point on the map, or out through an exit (the exit asked for is kept in
 * requested until the connection sends it).
 */
public final class Mover {
    public static Waypoint requested;

    public static void moveTo(int x, int y) {
        Entity player = Entity.player();
        player.x = x;
        player.y = y;
    }

    public static void moveTo(Waypoint exit) {
        requested = exit;
    }
}
