package unnamed;

/**
 * Moves the local player: to a point on the map, or out through an exit (the exit asked for is kept in
 * requested, and the server is asked for the map it leads to).
 */
public final class Mover {
    public static Waypoint requested;

    public static void moveTo(int x, int y) {
        Entity player = Entity.player();
        // Sets the position directly; no path is walked.
        player.x = x;
        player.y = y;
    }

    public static void moveTo(Waypoint exit) {
        // Stored before the server is asked for the map.
        requested = exit;
        Service.getInstance().changeMap(exit.id);
    }

    /** The label of an exit: the name of the map it leads to. */
    public static String nameOf(int id) {
        // Ids outside the table get the fallback text instead of throwing.
        return id >= 0 && id < NameTable.names.length ? NameTable.names[id] : StringDecoder.decode("");
    }
}
