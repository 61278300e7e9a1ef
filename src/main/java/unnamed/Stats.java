package unnamed;

public final class Stats {
    // the values of the map info's value lines, while a map loads
    public static boolean loading;
    public static int count;
    public static java.util.Vector list = new LoggedVector();

    public static void set(int value) {
        list.addElement(new Integer(value));
    }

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
