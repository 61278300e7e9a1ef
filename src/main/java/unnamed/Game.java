package unnamed;

import java.util.Vector;

/**
 * The map the player stands on: its id, its pixel width, its tile size and its waypoints (the exits).
 */
public final class Game {
    // the map id
    public static int state;
    // the map width in pixels
    public static int width;
    public static Vector nodes = new LoggedVector();
}
