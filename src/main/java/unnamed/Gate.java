package unnamed;

/**
 * An object of the map at a place with a size: a marker (kind 70, with a name), a gate (71), a trigger (72) or
 * a solid block (its creature kind).
 */
public final class Gate {
    public byte id;
    public short x;
    public short y;
    public int kind;
    public int w;
    public int h;
    public String name;

    public Gate(byte id, short x, short y, int kind, int w, int h) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.w = w;
        this.h = h;
    }

    /**
     * Delegates to the six-argument constructor and then adds the name. Without this constructor,
     * name stays null.
     */
    public Gate(byte id, short x, short y, int kind, int w, int h, String name) {
        this(id, x, y, kind, w, h);
        this.name = name;
    }
}
