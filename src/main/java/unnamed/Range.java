/*
 * Mutable int span whose id stays zero unless set later.
 */
package unnamed;

public final class Range {
    public int id;
    public int start;
    public int end;

    public Range(int start, int end) {
        this.start = start;
        this.end   = end;
    }
}
