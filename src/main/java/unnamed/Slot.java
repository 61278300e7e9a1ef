package unnamed;

/**
 * An entry that a holder keeps in one of its slots: an item (record); a clan message (kind 0 chat, 1 donation
 * request, 2 join request) with its sender, time, text lines or counts and the options it offers; or a
 * character's effect (kind, id, value, time).
 */
public final class Slot {
    /**
     * Indexed by the position given to store(). Positions never stored stay null.
     */
    public static Slot[] entries = new Slot[0];
    // the newest entry that asks for attention
    public static int marked = -1;
    public Record record;
    public byte kind;
    public int id;
    public int senderId;
    public int value;
    public String name;
    public byte flag;
    public String[] names;
    public byte extra;
    public byte min;
    public byte max;
    public String[] choices;
    public short time;
    // an item slot of the player (PacketHandler): how many, its option lines and its place in the list
    public int count;
    public Option[] options;
    public int index;

    public Slot() {
    }

    public Slot(byte kind, int id, int value, short time) {
        this.kind = kind;
        this.id = id;
        this.value = value;
        this.time = time;
    }

    /** The option lines of an item slot, as text (names). */
    public void refresh() {
        // Counts first so that names has no gaps. Options that are null or have no effect are
        // skipped, and null options give an empty array.
        int n = 0;
        for (int i = 0; options != null && i < options.length; i++) {
            if (options[i] != null && options[i].effect != null) {
                n++;
            }
        }
        names = new String[n];
        // i walks the options and j moves only on kept ones. The loop ends when all n names are
        // filled.
        for (int i = 0, j = 0; j < n; i++) {
            if (options[i] != null && options[i].effect != null) {
                names[j++] = options[i].effect.format();
            }
        }
    }

    /** Puts the entry at index (the list grows to hold it) and remembers it when it is marked. */
    public static void store(Slot slot, int index, boolean isMarked) {
        // Grows to exactly index + 1, leaving any positions in between null. A negative index
        // throws. An unmarked store keeps the earlier mark.
        if (index >= entries.length) {
            Slot[] grown = new Slot[index + 1];
            System.arraycopy(entries, 0, grown, 0, entries.length);
            entries = grown;
        }
        entries[index] = slot;
        if (isMarked) {
            marked = index;
        }
    }
}
