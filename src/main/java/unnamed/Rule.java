package unnamed;

/**
 * A named group of map ids from the rules resource: the name tokens and the ids.
 */
public final class Rule {
    public String[] tokens;
    public LoggedVector ids;

    /**
     * Keeps the given array and vector themselves; later changes show here.
     */
    public Rule(String[] tokens, LoggedVector ids) {
        this.tokens = tokens;
        this.ids = ids;
    }
}
