package unnamed;

/**
 * Stand-in for the device's sound: the emulator runs with no audio, so the sounds are marked loaded and
 * nothing plays.
 */
public final class Sound {
    public static boolean loaded;
    public static boolean ready;

    public static void load() {
        loaded = true;
    }

    public static void init() {
        ready = loaded;
    }

    public static void play() {
    }

    public static void start() {
    }

    public static void stop() {
    }
}
