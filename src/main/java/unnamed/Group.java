package unnamed;

/**
 * A group of the skill table: its position in the table and its parts.
 */
public final class Group {
    public int index;
    /**
     * This has no initialiser, so it is null until assigned.
     */
    public Part[] parts;
}
