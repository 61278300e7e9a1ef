package unnamed;

/**
 * A character of the group that talks to the player: its state (10 idle, 70 talking, 10000000 waiting for the
 * player to close the dialog).
 */
public final class GroupMember {
    /**
     * Starts idle (10).
     */
    public int state = 10;
}
