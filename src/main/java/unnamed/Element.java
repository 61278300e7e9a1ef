package unnamed;

/**
 * A marker that a profile collects: the task it belongs to (owner) and how many it counts.
 */
public final class Element {
    public Task owner;
    public int count;

    /** The task a marker belongs to: its kind, the count it needs and its index in the profile. */
    public static final class Task {
        public int kind;
        public int count;
        public int index;
    }
}
