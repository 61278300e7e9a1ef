package unnamed;

import java.util.Vector;

/**
 * The notices shown to the player: a line of text and its kind (0 plain, 1 error). Each goes into the toasts over
 * the map as kind 0, the kind the box paints and lets go after its delay.
 */
public final class Ui {
    /**
     * The one shared instance; get() returns this same object.
     */
    public static final Ui display = new Ui();

    public static Ui get() {
        return display;
    }

    /**
     * Every notice is added to the toasts over the map and also written to the debug log.
     */
    public void show(String text, int kind) {
        WorldObjects.toasts.add(text, 0, null, false);
        Debug.log(text);
    }

    /** Shows the entries of first, then those of list, each as a notice of that kind. */
    public void show(Vector first, Vector list, int kind) {
        for (int i = 0; i < first.size(); i++) {
            show(String.valueOf(first.elementAt(i)), kind);
        }
        for (int i = 0; i < list.size(); i++) {
            show(String.valueOf(list.elementAt(i)), kind);
        }
    }

    public void print(byte kind, byte where, String text, short color) {
        // Only the text reaches the notice; where and color change nothing here.
        show(text, kind);
    }

    /** There is no destination list for the map with this id. */
    public void showError(int mapId) {
        // mapId indexes NameTable.names directly, so an id outside that array throws instead of
        // showing a notice.
        show(StringDecoder.decode("") + NameTable.names[mapId], 1);
    }
}
