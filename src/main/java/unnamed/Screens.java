package unnamed;

import java.util.Vector;

/**
 * The helper toggles of the on/off menu (ToggleItem, saved in RMS under their own key) and their handler:
 * entry id (index + 4) flips toggle index, shows its state and saves it. open() goes back to the tools menu.
 */
public final class Screens implements Callback {
    private static final int COUNT = 4;
    private static final Screens handler = new Screens();
    private static LoggedVector items;

    /** The toggles, read from RMS the first time. */
    public static Vector items() {
        // Built once. load() runs after all four exist, as it reads each back.
        if (items == null) {
            items = new LoggedVector();
            for (int i = 0; i < COUNT; i++) {
                ToggleData data = new ToggleData();
                // Appending the index gives each toggle its own text.
                data.text = data.text + i;
                data.caption = StringDecoder.decode("");
                items.addElement(new ToggleItem(data));
            }
            load();
        }
        return items;
    }

    public static Callback current() {
        return handler;
    }

    /** Whether toggle index is on. */
    public static boolean isOn(int index) {
        return ((ToggleItem) items().elementAt(index)).isChecked();
    }

    /** Reads every toggle back from RMS. */
    public static void load() {
        // Goes through items(), so load() alone still builds the list first.
        for (int i = 0; i < items().size(); i++) {
            ((ToggleItem) items.elementAt(i)).load();
        }
    }

    public void onEvent(int id, Object arg) {
        // Entry ids start at 4; ids outside the toggles are ignored.
        int index = id - 4;
        if (index < 0 || index >= items().size()) {
            return;
        }
        ((ToggleItem) items.elementAt(index)).select();
    }

    // where a toast's command leads: back to the game
    public static final BaseScreen RESULT = GameScreen.getInstance();
}
