package unnamed;

/**
 * Posed figure built from its data: bones (styles), runs in draw order and the style (skin) in use.
 */
final class Paragraph {
    public FontInfo  data;
    public Style[]   bones;
    public TextRun[] runs;
    public int[]     drawOrder;
    public FontStyle style;
    public float     x;
    public float     y;
    public float     scaleX = 1.0f;
    public float     scaleY = 1.0f;

    public Paragraph(FontInfo data) {
        this.data = data;
        bones = new Style[data.lines.length];
        for (int i = 0; i < bones.length; i++) {
            Line line = data.lines[i];
            bones[i] = new Style(line, line.parent == null ? null : bones[line.parent.index]);
        }
        runs = new TextRun[data.words.length];
        drawOrder = new int[runs.length];
        for (int i = 0; i < runs.length; i++) {
            Word word = data.words[i];
            Style bone = word.bone >= 0 && word.bone < bones.length ? bones[word.bone] : null;
            runs[i] = new TextRun(this, word, bone);
            drawOrder[i] = i;
        }
        updateCache();
    }

    /** Back to the setup pose: bones, runs and draw order. */
    public void reset() {
        for (int i = 0; i < bones.length; i++) {
            bones[i].reset();
        }
        for (int i = 0; i < runs.length; i++) {
            runs[i].reset();
            drawOrder[i] = i;
        }
    }

    /** The bones are already in update order: a bone's parent stands before it (the constructor links no other). */
    public void updateCache() {
    }

    public void updateWorldTransform() {
        for (int i = 0; i < bones.length; i++) {
            bones[i].update(this);
        }
    }

    /** The glyph named text for the run of word: the style in use first, then the data's default style. */
    public Glyph lookup(Word word, String text) {
        if (text == null) {
            return null;
        }
        Glyph glyph = null;
        if (style != null) {
            glyph = style.getGlyph(word.index, text);
        }
        if (glyph == null && data.style != null) {
            glyph = data.style.getGlyph(word.index, text);
        }
        return glyph;
    }

    public static float cos(float degrees) {
        return (float) Math.cos(degrees * Math.PI / 180.0);
    }

    public static float sin(float degrees) {
        return (float) Math.sin(degrees * Math.PI / 180.0);
    }
}
