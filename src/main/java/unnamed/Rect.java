package unnamed;

import java.util.Vector;

/**
 * A rectangle line of the map info: place, size, kind and count, and three optional values.
 */
public final class Rect {
    public static Vector all = new LoggedVector();
    public int x;
    public int y;
    public int width;
    public int height;
    public int kind;
    public int count;
    public int a;
    public int b;
    public int c;

    /**
     * The constructor itself adds the rectangle to all, so callers never add it themselves; making
     * one twice lists it twice.
     */
    public Rect(int x, int y, int width, int height, int kind, int count) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.kind = kind;
        this.count = count;
        all.addElement(this);
    }
}
