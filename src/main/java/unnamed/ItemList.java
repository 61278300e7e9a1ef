package unnamed;

/**
 * The name that the windows, the item tooltip and the item collection give the named Vector (LoggedVector).
 */
public class ItemList extends LoggedVector {
    public ItemList() {
    }

    public ItemList(String name) {
        super(name);
    }
}
