package unnamed;

/**
 * An entry of a list menu: its label, and the handler that gets its id and argument when it is chosen.
 */
public final class MenuEntry implements ActionHandler {
    public String label;
    public Callback handler;
    public int id;
    public Object arg;

    public MenuEntry(String label, Callback handler, int id, Object arg) {
        this.label = label;
        this.handler = handler;
        this.id = id;
        this.arg = arg;
    }

    /** As a command's handler (ListMenu): runs the entry. */
    public void handleAction(int id, Object arg) {
        // With no handler, choosing the entry does nothing.
        if (handler != null) {
            handler.onEvent(id, arg);
        }
    }

    public void activate() {
        handleAction(id, arg);
    }
}
