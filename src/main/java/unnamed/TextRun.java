package unnamed;

final class TextRun {
    public Paragraph paragraph;
    public Word      word;
    public Style     style;
    public String    text;
    public Glyph     glyph;
    public float[]   deform;
    public int       start;
    public int       color;

    public TextRun(Paragraph paragraph,
                   Word word,
                   Style style) {
        this.paragraph = paragraph;
        this.word      = word;
        this.style     = style;
        reset();
    }

    public void reset() {
        start  = word.start;
        color  = word.color;
        deform = null;
        setText(word.text);
    }

    public void setText(String text) {
        if ((text == null) ? (this.text != null) : !text.equals(this.text)) {
            deform = null;
        }
        this.text = text;
        glyph     = paragraph.lookup(word, text);
    }
}
