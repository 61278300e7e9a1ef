/*
 * Holds a short length from its constructor and a Range that starts null.
 */
package unnamed;

public final class Segment {
    public short length;
    public Range range = null;

    public Segment(byte flags, int start, int end, short length) {
        this.length = length;
    }
}
