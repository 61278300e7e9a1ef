package unnamed;

/**
 * The line a value is typed into: its title, its text, the unit written after it and the caret.
 * Mode 1 takes digits, a sign and a decimal point only; mode 0 takes any character.
 */
public final class InputRow {
    public int y;
    public int height = 20;
    public String title;
    public String unit;
    public int mode;
    public int index;
    private StringBuffer text = new StringBuffer();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setText(String value) {
        text = new StringBuffer(value == null ? StringDecoder.decode("") : value);
        // The caret goes to the end; null gives an empty text, which reset() relies on.
        index = text.length();
    }

    public String getText() {
        return text.toString();
    }

    public void setIndex(int index) {
        // The caret is clamped to 0 through the text's length.
        this.index = Math.max(0, Math.min(index, text.length()));
    }

    /** Puts a typed character at the caret; false when the mode does not take it. */
    public boolean type(char c) {
        // Control characters are refused in every mode. Mode 1 also takes ','. Nothing limits the
        // length or how many signs are typed.
        if (c < ' ' || mode == 1 && (c < '0' || c > '9') && c != '-' && c != '.' && c != ',') {
            return false;
        }
        text.insert(index++, c);
        return true;
    }

    public void backspace() {
        if (index > 0) {
            text.deleteCharAt(--index);
        }
    }

    /** Clears what was typed. */
    public void reset() {
        setText(null);
    }
}
