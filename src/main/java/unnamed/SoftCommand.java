package unnamed;

/**
 * A soft-key command of a dialog: a MenuItem.
 */
public final class SoftCommand extends MenuItem {
    public SoftCommand(String text, ActionHandler action, int id, Object data) {
        super(text, action, id, data);
    }
}
