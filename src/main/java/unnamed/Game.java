package unnamed;

import java.util.Vector;

/**
 * The map the player stands on: its id, its pixel width, its tiles, its exits (Waypoint) and the characters on it.
 */
public final class Game {
    // the map id
    public static int state;
    // the map width in pixels
    public static int width;
    public static Vector nodes = new LoggedVector();
    // the characters on the map
    public static Vector entities = new LoggedVector();
    // the tile size in pixels
    public static int step = 24;
    // the flags of each tile, row after row of columns tiles
    public static int[] flags = new int[0];
    public static int columns;
    // the map pixel at the top left corner of the screen
    public static int cameraX;
    public static int cameraY;
    private static final Chat chat = new Chat();

    public static Chat getChat() {
        return chat;
    }

    /** The menu key of the game screen (DataLoader): opens the tools menu. */
    public static void onMenu() {
        MenuBuilder.build();
    }

    /** Whether the tile under the pixel (x, y) has a flag of mask (2: ground to stand on). */
    public static boolean accepts(int x, int y, int mask) {
        int column = x / step;
        int index = y / step * columns + column;
        return column >= 0 && column < columns && index >= 0 && index < flags.length && (flags[index] & mask) != 0;
    }
}
