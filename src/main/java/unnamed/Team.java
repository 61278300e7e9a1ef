package unnamed;

/**
 * The player's team: how many are in it.
 */
public final class Team {
    /**
     * count is shared by all Teams, while each Team has its own level.
     */
    public static int count;
    public int level;
}
