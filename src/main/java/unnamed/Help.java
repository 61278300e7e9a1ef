package unnamed;

/**
 * Entry 6 of the tools menu: the help lines, shown as notices.
 */
public final class Help {
    public static String[] lines = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static void show() {
        for (int i = 0; i < lines.length; i++) {
            // One notice per line, in array order.
            Ui.display.show(lines[i], 0);
        }
    }
}
