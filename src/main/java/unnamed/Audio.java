package unnamed;

/**
 * The sound effects: the travel screen's arrival sound and a creature's cry in the gallery (by its id) go to the
 * game's sound player.
 */
public final class Audio {
    private static final Audio instance = new Audio();

    public static Audio get() {
        return instance;
    }

    public void play() {
        Sound.play();
    }

    public void play(int id) {
        Sound.play();
    }
}
