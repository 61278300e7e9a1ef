package unnamed;

/**
 * The line the character message shows when the player is loaded: a notice.
 */
final class Info {
    static void show(String text) {
        // Hands the text to the shared display, with 0 as its second argument.
        Ui.display.show(text, 0);
    }
}
