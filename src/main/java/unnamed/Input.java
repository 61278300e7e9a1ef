package unnamed;

/**
 * The pointer as the popups and the gallery see it: a command was tapped, which command has the focus, and
 * whether a tap or a drag is under way.
 */
final class Input {
    static int focusedIndex = -1;
    static boolean clicking;
    static boolean dragging;

    private static final Input keys = new Input();

    /** The letter keys of the game screen (DataLoader): J the player's values, K the options, L the help. */
    static Input current() {
        return keys;
    }

    void onKeyJ() {
        ValueView.show();
    }

    void onKeyK() {
        Options.show();
    }

    void onKeyL() {
        Help.show();
    }

    static boolean isPressed(MenuItem command) {
        return command != null && command.updateHover();
    }
}
