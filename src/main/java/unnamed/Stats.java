package unnamed;

public final class Stats {
    public int mode;
    public int type;
    public int method;
    public int total;
    public int length;
    public int element;
    public int flags;
    public int offset;
    public int child;
    public int range;
    public int index;
    public int stack;
    public int depth;
}
