package unnamed;

/**
 * An item the player has (carried, stored, on a slot or in use): its id, its place in the list, its level and its
 * template (id, name).
 */
public final class GameItem {
    public short id;
    /**
     * The place in the owning list, which is separate from the id.
     */
    public short position;
    public int level;
    public ItemTemplate template;
}
