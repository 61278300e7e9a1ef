package unnamed;

public final class Cell {
    public byte kind;
    public int escapement;
    // a sparkle of a maxed item: its place in the icon, its delay (cur counts up to max) and its frame
    public int left;
    public int top;
    public int max;
    public int cur;
    public int target;
}
