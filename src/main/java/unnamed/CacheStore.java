package unnamed;

/**
 * The cache entries (Cache) of the header data set.
 */
public final class CacheStore {
    /**
     * Starts empty rather than null; DataReader.loadCatalog replaces the whole array.
     */
    public static Cache[] caches = new Cache[0];
}
