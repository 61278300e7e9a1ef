package unnamed;

import java.util.Vector;

/**
 * An area of the map (x, y, width, height) with two flags and a name; each one made joins the list.
 */
public final class Region {
    public static Vector list = new LoggedVector();
    public short x;
    public short y;
    public short width;
    public short height;
    public boolean open;
    public boolean shown;
    public String name;

    /**
     * Building a region adds it to list, so no separate register step exists; building the same
     * area twice lists it twice.
     */
    public Region(short x, short y, short width, short height, boolean open, boolean shown, String name) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.open = open;
        this.shown = shown;
        this.name = name;
        list.addElement(this);
    }
}
