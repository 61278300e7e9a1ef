package unnamed;

/**
 * The auto-pickup helper: whether it collects coins, items or rewards, and whether it is waiting for a drop
 * that flies to the player.
 */
public final class Pickup {
    /**
     * Separate flags, so any combination of the three modes may be on.
     */
    public static boolean coinMode;
    public static boolean itemMode;
    public static boolean rewardMode;
    public static boolean busy;
}
