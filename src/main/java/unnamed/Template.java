package unnamed;

/**
 * The kind of a window: its type says how the window is used (types 0-5, 11, 23, 32 and 35 take the cursor).
 */
public final class Template {
    public int type;
}
