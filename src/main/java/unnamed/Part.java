package unnamed;

/**
 * One skill of a skill group: who may learn it, its kind, slot and level, its rate, its texts (the title wrapped to
 * the screen) and its levels (Node).
 */
public final class Part {
    public byte owner;
    public byte kind;
    public byte slot;
    public byte level;
    public short rate;
    public String label;
    public String text;
    public String[] title;
    /**
     * One Node per level.
     */
    public Node[] nodes;
}
