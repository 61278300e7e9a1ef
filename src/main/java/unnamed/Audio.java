package unnamed;

/**
 * The sound effects: a creature's cry in the gallery (by its id) goes to the game's sound player.
 */
public final class Audio {
    private static final Audio instance = new Audio();

    public static Audio get() {
        return instance;
    }

    public void play(int id) {
        // The id is not passed on; every cry plays the same sound.
        Sound.play();
    }
}
