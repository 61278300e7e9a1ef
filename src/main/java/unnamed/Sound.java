package unnamed;

/**
 * Stand-in for the device's sound: the emulator runs with no audio, so loading, starting and stopping the music
 * and playing an effect do nothing.
 */
public final class Sound {

    /**
     * None of these methods keep state, so they can be called in any order and any number of
     * times.
     */
    public static void load() {
    }

    public static void init() {
    }

    public static void start() {
    }

    public static void stop() {
    }

    /** Each frame (DataLoader). */
    public static void update() {
    }

    /**
     * Has no effect and takes no arguments.
     */
    public static void play() {
    }
}
