package unnamed;

/**
 * A template of the game data: its code and its name; a catalog record (DataReader) also has its index, three
 * values and its menu lines.
 */
public final class Record {
    public short code;
    public String name;

    /**
     * Used for templates; the catalog fields below keep their defaults.
     */
    public Record(short code, String name) {
        this.code = code;
        this.name = name;
    }

    public byte index;
    public short x;
    public short y;
    public short z;
    public String[][] lines;
    // an item as a slot holds it (RecordTable): its kind (0 body, 1 legs, 6 special) and the part it shows
    public byte kind;
    public short label;

    /**
     * For catalog records, whose fields are then filled one by one.
     */
    public Record() {
    }

    public void setName(String name) {
        this.name = name;
    }
}
