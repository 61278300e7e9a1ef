/*
 * Mutable record of a name, a size, bold and italic flags, an int width table with its count, and
 * float metrics, bounds and offsets; it has no methods.
 */
package unnamed;

final class GlyphMetrics {
    public String name;
    public int    size;
    public int[]  widths;
    public int    count;
    public boolean bold;
    public boolean italic;
    public float ascent;
    public float descent;
    public float leading;
    public float advance;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float width;
    public float height;
    public float xOffset;
    public float yOffset;
}
