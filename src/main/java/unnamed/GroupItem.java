package unnamed;

/**
 * One entry of an item group (ItemGroup.items); the group says how many of its slots are taken.
 */
public final class GroupItem {
    /**
     * The entry's id; how many entries are used is kept by the group.
     */
    public int id;
}
