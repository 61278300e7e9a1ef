package unnamed;

public final class Cell {
    public byte kind;
    public int escapement;
}
