package unnamed;

/**
 * An item template: its code and its name.
 */
public final class Record {
    public short code;
    public String name;

    public Record(short code, String name) {
        this.code = code;
        this.name = name;
    }
}
