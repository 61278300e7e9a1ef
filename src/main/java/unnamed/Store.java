package unnamed;

import java.util.Vector;

/**
 * The rectangles (Rect) the map info gives for the player's stage.
 */
public final class Store {
    public static Vector list = new LoggedVector();

    /**
     * Appends in call order, with no check for duplicates.
     */
    public static void add(Rect rect) {
        list.addElement(rect);
    }
}
