package unnamed;

/**
 * The zone of the map the player stands in (the quest markers of the NPCs depend on it).
 */
public final class Zone {
    /**
     * 0 until set.
     */
    public int id;
}
