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

    // the map's music runs between start and stop
    public static boolean playing;

    public static void start() {
        playing = ready;
    }

    public static void stop() {
        playing = false;
    }

    /** Each frame (DataLoader): the music plays only while the sounds are ready. */
    public static void update() {
        playing = playing && ready;
    }

    /** A sound effect: none plays in the emulator. */
    public static void play() {
    }
}
