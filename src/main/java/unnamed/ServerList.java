package unnamed;

import main.GameMidlet;

/**
 * The game servers: name, host, port and language group of each.
 */
public final class ServerList {
    // the built-in list (hidden)
    public static String rawList = StringDecoder.decode("");
    public static String[] names;
    public static String[] hosts;
    public static short[] ports;
    public static byte[] groups;
    public static boolean[] flags;
    public static int[] groupSizes = new int[3];
    public static int selected;
    public static int fixedIndex = -1;
    public static boolean ready;
    public static byte[] loadedData;

    /** Takes the server that the settings name as the list, then chooses from it. */
    public static void reload() {
        names = new String[] {StringDecoder.decode("")};
        hosts = new String[] {GameMidlet.host};
        ports = new short[] {GameMidlet.port};
        groups = new byte[] {(byte) Texts.group};
        flags = new boolean[2];
        groupSizes = new int[3];
        ++groupSizes[Texts.group];
        fixedIndex = 0;
        LoadingScreen.loadNextItem();
    }

    public static void tick() {
    }
}
