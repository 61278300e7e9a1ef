package unnamed;

/**
 * The names of all maps, indexed by map id.
 */
public final class NameTable {
    /**
     * Empty until it is loaded; readers check the id against its length.
     */
    public static String[] names = new String[0];
}
