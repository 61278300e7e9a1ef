package unnamed;

/**
 * The item templates of the data set in the order they came, and the item list that counts them.
 */
public final class ItemStore {
    public static ItemTemplate[] items = new ItemTemplate[0];
    public static final ItemStore list = new ItemStore();
    public int count;

    public void reset() {
        count = 0;
    }

    public void setCount(byte count) {
        // count takes a byte, so it ranges from -128 to 127.
        this.count = count;
    }
}
