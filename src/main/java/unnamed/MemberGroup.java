package unnamed;

import java.util.Vector;

/**
 * The characters near the player that a dialog concerns: the members, the first of them, and a frame counter
 * that the dialogs set back to 0.
 */
public final class MemberGroup {
    public Vector members = new LoggedVector();
    /**
     * Starts as an empty member rather than null.
     */
    public GroupMember first = new GroupMember();
    public int counter;
}
