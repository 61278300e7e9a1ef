/*
 * Holds short arrays xs, ys, widths and heights, tables rows and cols, an origin and flags.
 */
package unnamed;

public final class Shape {

    public short[] xs;

    public short[] ys;

    public short[] widths;

    public short[] heights;

    public short[][] rows;

    public short[][] cols;

    public short originX;

    public short originY;

    public int flags;

    public Shape() {
    }
}
