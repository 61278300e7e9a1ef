package unnamed;

import main.GameMidlet;

/**
 * What the device and its settings tell the game.
 */
public final class Device {
    // 3 and 5 are devices that show the logo on white
    public static int deviceType;

    /** The server index that the setting "server-index" forces, or -1. */
    public static int getServerOverride() {
        String index = GameMidlet.setting("server-index");
        return index == null ? -1 : Integer.parseInt(index.trim());
    }

    public static void setBusy(boolean busy) {
        GameMidlet.busy = busy;
    }
}
