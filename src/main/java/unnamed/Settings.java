package unnamed;

/**
 * The states of the six options (Option1..Option6), saved in RMS: while option 4, 5 or 6 is on
 * (disabled, read-only, hidden), options 1 to 3 cannot be chosen.
 */
public final class Settings {
    public static boolean firstOption;
    public static boolean secondOption;
    public static boolean thirdOption;
    public static boolean disabled;
    public static boolean readOnly;
    public static boolean hidden;

    /** The state of option index (0 to 5). */
    public static boolean get(int index) {
        // Any index other than 0 to 4, negative ones too, reads hidden.
        switch (index) {
            case 0: return firstOption;
            case 1: return secondOption;
            case 2: return thirdOption;
            case 3: return disabled;
            case 4: return readOnly;
            default: return hidden;
        }
    }

    /** Sets option index (0 to 5) and saves it. */
    public static void set(int index, boolean on) {
        assign(index, on);
        RecordStorage.write(key(index), on);
    }

    private static void assign(int index, boolean on) {
        // Any index other than 0 to 4 writes hidden, matching get().
        switch (index) {
            case 0: firstOption = on; break;
            case 1: secondOption = on; break;
            case 2: thirdOption = on; break;
            case 3: disabled = on; break;
            case 4: readOnly = on; break;
            default: hidden = on; break;
        }
    }

    /** The record of option index: its class's name (blank + the index is the record of a helper toggle, Screens). */
    private static String key(int index) {
        // Two options of the same class would share one record, since only the class name is used.
        return Options.list()[index].getClass().getName();
    }

    /** Entry 5 of the tools menu: reads the saved options, helper toggles and watch-list settings back from RMS. */
    public static void apply() {
        BaseOption[] options = Options.list();
        // Entry i of the list is assigned to index i, so the list must keep the order
        // Option1..Option6. Any entries past the sixth all land on hidden.
        for (int i = 0; i < options.length; i++) {
            assign(i, RecordStorage.readBoolean(options[i].getClass().getName()));
        }
        Screens.load();
        Alert.loadSettings();
    }

    // the toasts use the short hint
    public static boolean compact;
}
