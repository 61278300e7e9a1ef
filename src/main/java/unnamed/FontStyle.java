package unnamed;

import java.util.Hashtable;

final class FontStyle {
    public String name;
    public Hashtable glyphs = new Hashtable();

    public FontStyle(String name) {
        this.name = name;
    }

    public void putGlyph(int size, String text,
                         Glyph glyph) {
        if (text != null && glyph != null) {
            String key = new StringBuffer().append(size).append(StringDecoder.decode("")).append(text).toString();
            glyphs.put(key, glyph);
        }
    }

    public Glyph getGlyph(int size,
                          String text) {
        if (text == null) {
            return null;
        }

        String key = new StringBuffer().append(size).append(StringDecoder.decode("")).append(text).toString();
        return (Glyph) glyphs.get(key);
    }
}
