package unnamed;

import main.GameCanvas;

/**
 * The options list (entry 4 of the tools menu): the options that can be chosen now, each with its state;
 * choosing one flips it and saves it.
 */
public final class Options implements Callback {
    // saved in RMS; read by the boot screen
    public static boolean disabled;
    private static final Options handler = new Options();

    /** The options, made now so that each reads its state from Settings. */
    public static BaseOption[] list() {
        // A new array on every call, so the states always come fresh from Settings.
        return new BaseOption[] {new Option1(), new Option2(), new Option3(), new Option4(), new Option5(), new Option6()};
    }

    public static void show() {
        LoggedVector entries = new LoggedVector();
        BaseOption[] options = list();
        for (int i = 0; i < options.length; i++) {
            if (options[i].isAvailable()) {
                // The id is the index in the full list, not in the shown one, so hidden options
                // leave gaps and still map to their Settings keys.
                entries.addElement(new MenuEntry(Texts.format(options[i].title, options[i].key), handler, i, null));
            }
        }
        GameCanvas.navigator.show(entries);
    }

    public void onEvent(int id, Object arg) {
        // The id is used as the Settings index, so the order in list() must match those indices.
        Settings.set(id, !Settings.get(id));
        show();
    }
    // the server allows the option
    public static boolean enabledByServer;

    // the timed notice writes its counter with the other text
    public static boolean useAlternateText;
}
