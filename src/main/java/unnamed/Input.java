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

    /** The letter keys of the game screen (DataLoader): J the player's values, K the watch-list toggles (Alert),
     *  L the auto features (StateManager: three toggles and the two limits that are typed in). */
    static Input current() {
        return keys;
    }

    void onKeyJ() {
        ValueView.show();
    }

    void onKeyK() {
        Alert.showSettingsMenu();
    }

    void onKeyL() {
        StateManager.showMenu();
    }

    static boolean isPressed(MenuItem command) {
        return command != null && command.updateHover();
    }
}
