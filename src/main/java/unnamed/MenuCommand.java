package unnamed;

/**
 * A popup's command: a MenuItem that the popup runs with activate().
 */
public final class MenuCommand extends MenuItem {
    /**
     * Passes everything on to MenuItem unchanged; this class adds no state of its own.
     */
    public MenuCommand(String text, ActionHandler action, int id, Object data) {
        super(text, action, id, data);
    }
}
