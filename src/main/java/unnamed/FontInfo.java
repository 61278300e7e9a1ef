package unnamed;

import java.util.Hashtable;

final class FontInfo {
    public String name;
    public String family;
    public float size;
    public float ascent;
    public float descent;
    public float leading;
    public float width;
    public float height;
    public Line[] lines = new Line[0];
    public Word[] words = new Word[0];
    public Shape[] shapes = new Shape[0];
    public GlyphMetrics[] glyphs = new GlyphMetrics[0];
    public FontStyle style;
    public FontStyle[] styles = new FontStyle[0];
    public Hashtable tracks = new Hashtable();
}
