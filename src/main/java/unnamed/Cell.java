package unnamed;

public final class Cell {
    public byte kind;
    public int escapement;
    // a cell of the map info: its index, group, place, and the template it shows
    public int id;
    public byte group;
    public short x;
    public int y;
    public short template;

    public Cell() {
    }

    public Cell(int id, byte group, short x, int y, byte kind, short template) {
        this.id = id;
        this.group = group;
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.template = template;
    }
}
