package unnamed;

/**
 * The purchases still waiting for the server to complete them.
 */
public final class TransactionManager {
    /**
     * One list for the whole run; the final field never points elsewhere.
     */
    public static final LoggedVector transactions = new LoggedVector();
}
