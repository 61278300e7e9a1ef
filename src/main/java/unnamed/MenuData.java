package unnamed;

/**
 * The entries of the grid chooser: their names and flags (0: the first tab, else the second) and the index of the
 * chosen one, which is kept in RMS.
 */
public final class MenuData {
    /**
     * names and flags are read side by side, so flags[i] belongs to names[i].
     */
    public static String[] names = new String[0];
    public static byte[] flags = new byte[0];
    public static int menuIndex;
    // the entries of the main menu and the on/off labels of the options menu (MenuState)
    public static String[] items = new String[0];
    public static String[] labels = new String[0];

    public static void save() {
        RecordStorage.saveInt(StringDecoder.decode(""), menuIndex);
    }

    public static void load() {
        int index = RecordStorage.loadInt(StringDecoder.decode(""));
        // A negative stored value becomes 0, so the first entry is chosen.
        menuIndex = index < 0 ? 0 : index;
    }
}
