package unnamed;

/**
 * The two forms of a stored text (TextEntry): the display form keeps its lines, the plain form is one line
 * without control characters.
 */
final class TextCodec {
    /**
     * Removes every carriage return, so CRLF becomes LF. Other control characters are kept, and
     * null text throws.
     */
    static String toDisplay(String text) {
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c != '\r') {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Every character below a space, newlines and tabs included, becomes one space, so the length
     * is unchanged. "a\nb" becomes "a b".
     */
    static String toPlain(String text) {
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            out.append(c < ' ' ? ' ' : c);
        }
        return out.toString();
    }
}

/** The display form with the spaces at the ends of its lines taken off. */
final class DisplayFormatter {
    /**
     * Example: " a \n b " becomes "a\nb". trim() also removes tabs and other characters up to a
     * space at line ends. Empty text gives empty text.
     */
    static String format(String text) {
        StringBuffer out = new StringBuffer(text.length());
        int start = 0;
        // The <= lets a trailing newline produce one more empty line, so the newline survives.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            out.append(text.substring(start, end).trim());
            if (end < text.length()) {
                out.append('\n');
            }
            start = end + 1;
        }
        return out.toString();
    }
}

/** The plain form with each run of spaces made one space. */
final class PlainFormatter {
    /**
     * Example: "a   b " becomes "a b". Only runs of ' ' collapse, and trim also drops other
     * control characters at the ends.
     */
    static String format(String text) {
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c != ' ' || out.length() == 0 || out.charAt(out.length() - 1) != ' ') {
                out.append(c);
            }
        }
        return out.toString().trim();
    }
}
