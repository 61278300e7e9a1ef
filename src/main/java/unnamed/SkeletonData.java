/*
 * Aggregate of a name, a family, float size metrics, bone, slot, shape, glyph and skin arrays that
 * start empty, a default skin and a Hashtable of tracks.
 */
package unnamed;

import java.util.Hashtable;

final class SkeletonData {
    public String name;
    public String family;
    public float size;
    public float ascent;
    public float descent;
    public float leading;
    public float width;
    public float height;
    public BoneData[] bones = new BoneData[0];
    public SlotData[] slots = new SlotData[0];
    public Shape[] shapes = new Shape[0];
    public GlyphMetrics[] glyphs = new GlyphMetrics[0];
    public Skin defaultSkin;
    public Skin[] skins = new Skin[0];
    public Hashtable tracks = new Hashtable();
}
