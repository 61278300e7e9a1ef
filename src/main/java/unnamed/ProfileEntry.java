package unnamed;

/**
 * A named entry of the record data set (operation 0): its index and label.
 */
public final class ProfileEntry {
    /**
     * The entry's place in the data set; label is its name.
     */
    public int index;
    public String label;
}
