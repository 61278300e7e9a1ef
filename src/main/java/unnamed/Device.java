package unnamed;

import main.GameMidlet;

/**
 * What the device and its settings tell the game.
 */
public final class Device {
    // 3 and 5 are devices that show the logo on white
    public static int deviceType;
    // 1 is a platform with its own button on the title and login screens (the "platform" setting)
    public static int platform = GameMidlet.setting("platform") == null ? 0 : Integer.parseInt(GameMidlet.setting("platform").trim());

    /** The server index that the setting "server-index" forces, or -1. */
    public static int getServerOverride() {
        String index = GameMidlet.setting("server-index");
        // The setting is trimmed; text that is not a number throws NumberFormatException.
        return index == null ? -1 : Integer.parseInt(index.trim());
    }

    public static void setBusy(boolean busy) {
        // Only sets GameMidlet.busy.
        GameMidlet.busy = busy;
    }

    /** A system property; a hidden (blank) name names none. */
    public static String property(String name) {
        // An empty name returns null without asking the system.
        return name.length() == 0 ? null : System.getProperty(name);
    }
}
