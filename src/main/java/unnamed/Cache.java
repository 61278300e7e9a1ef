package unnamed;

/**
 * A cache entry of the header data set: its kind, label, size, group, order and state.
 */
public final class Cache {
    /**
     * The entry's place in CacheStore.caches, set by DataReader.loadCatalog.
     */
    public byte index;
    public byte kind;
    public byte group;
    public byte order;
    public byte state;
    public long size;
    public String label;

    public void setLabel(String label) {
        this.label = label;
    }
}
