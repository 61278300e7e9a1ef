package unnamed;

/**
 * The pointer as the popups and the gallery see it: a command was tapped, which command has the focus, and
 * whether a tap or a drag is under way.
 */
final class Input {
    static int focusedIndex = -1;
    static boolean clicking;
    static boolean dragging;

    static boolean isPressed(MenuItem command) {
        // A null command is never pressed; otherwise the command's own hover check decides.
        return command != null && command.updateHover();
    }
}
