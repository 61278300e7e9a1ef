package unnamed;

/**
 * The scenery templates by id (MapObject), the ids whose copies alternate their offset, and whether scenery is
 * kept in low-memory mode.
 */
public final class Registry {
    public static SyncHashtable templates = new SyncHashtable(StringDecoder.decode(""));
    public static LoggedVector alternating = new LoggedVector(StringDecoder.decode(""));
    public static boolean active;
    // the entries the character message starts afresh when the player is loaded
    public static LoggedVector entries = new LoggedVector();

    /**
     * Null when no template has this id.
     */
    public static MapObject get(short id) {
        return (MapObject) templates.get(new Short(id));
    }

    /**
     * Ids are kept as Integer, so only an Integer of the same value matches; a Short of that value
     * would not.
     */
    public static boolean isAlternating(int id) {
        return alternating.contains(new Integer(id));
    }

    public static boolean isActive() {
        return active;
    }

}
