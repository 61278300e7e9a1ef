package unnamed;

/**
 * A cell of the grid chooser: a MenuItem whose command (its id) runs on activate(), shown focused or not, and placed
 * on the panel it is attached to.
 */
public final class GridItem extends MenuItem {
    public boolean focused;
    public int command;
    public Screen screen;

    public GridItem(String text, ActionHandler action, int id, Object data) {
        super(text, action, id, data);
        // The command starts as the item's id.
        this.command = id;
    }

    public void attach(Screen screen) {
        this.screen = screen;
    }

    public boolean isEnabled() {
        // Enabled only while visible and holding a positive command; a command of 0 or below is
        // never enabled.
        return visible && command > 0;
    }
}
