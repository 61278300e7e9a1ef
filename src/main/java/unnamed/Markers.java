package unnamed;

/**
 * The special destination names of auto-travel (home, station, none) and the wrapper that marks a name as
 * standing for the map the player is on.
 */
public final class Markers {
    /**
     * The constructor is private, so these three are the only markers; compare them by reference.
     */
    public static final Markers HOME = new Markers(StringDecoder.decode(""));
    public static final Markers STATION = new Markers(StringDecoder.decode(""));
    public static final Markers NONE = new Markers(StringDecoder.decode(""));
    /**
     * Wraps and unwraps the names that stand for the map the player is on.
     */
    public static final NameCodec codec = new NameCodec(StringDecoder.decode(""), StringDecoder.decode(""));

    /**
     * A one-element array holding the marker's name.
     */
    public final String[] values;

    private Markers(String name) {
        values = new String[] {name};
    }
}
