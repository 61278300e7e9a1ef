package unnamed;

/**
 * The catalog records (Record) of the header data set, by index.
 */
public final class RecordBook {
    /**
     * Empty until the header data set is read; indexed by record index.
     */
    public static Record[] records = new Record[0];
}
