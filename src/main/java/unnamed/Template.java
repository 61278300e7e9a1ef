package unnamed;

/**
 * The kind of a window: its type says how the window is used (types 0-5, 11, 23, 32 and 35 take the cursor).
 * A skill template (Templates) has its id and its record in the skill table.
 */
public final class Template {
    public int type;
    // a skill the player learns (the character message): its id and its record (name) in the skill table
    public short id;
    /**
     * Templates.get always fills this; a Template made elsewhere starts with null.
     */
    public Record info;
}
