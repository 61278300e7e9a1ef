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
    // a sparkle of a maxed item: its place in the icon, its delay (cur counts up to max) and its frame
    public int left;
    public int top;
    public int max;
    public int cur;
    public int target;

    // as a body part (Game.parts): per step its frame (spriteId, dx, dy)
    public PartImage[] image = new PartImage[0];
}
