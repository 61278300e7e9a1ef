package unnamed;

/**
 * A one-line box on the screen with a title and the index it shows (the bottom dialog's frame). reset() takes its
 * bounds from its place and size.
 */
public class Panel implements ActionHandler {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public Bounds bounds = new Bounds();
    public String title = StringDecoder.decode("");
    public int index;
    // the grid chooser's focused cell, and the screen it shows on
    public MenuItem focus;
    public Screen screen;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** A number key picks the index. */
    public void handleKey(int key) {
        // Negative keys are ignored. Any other key becomes the index, with no upper limit.
        if (key >= 0) {
            setIndex(key);
        }
    }

    public void reset() {
        bounds.left = x;
        // right is an edge, not a width; for example, x 10 and width 50 give 60.
        bounds.right = x + width;
        // Only the top is copied; the height stays out of bounds.
        bounds.y = y;
    }

    public void draw(Painter g) {
        if (!visible) {
            return;
        }
        g.setColor(0x303848);
        g.fillRect(x, y, width, height);
        // The index is appended straight after the title, and the text is centered on the box.
        BitmapFont.normal.drawString(g, title + index, x + width / 2, y + 1, 2);
    }

    public void init() {
        visible = true;
        // Clears the focus so a cell from before is not run.
        focus = null;
    }

    public void show(Screen screen) {
        this.screen = screen;
        visible = true;
    }

    /** A tap on the focused cell runs it. */
    public void handleInput() {
        // Runs the cell only when updateHover reports a hit on it.
        if (focus != null && focus.updateHover()) {
            focus.activate();
        }
    }

    /**
     * Does nothing here; subclasses handle their own commands.
     */
    public void onCommand(int command, Object arg) {
    }

    /**
     * Final, so every command goes through onCommand.
     */
    public final void handleAction(int id, Object arg) {
        onCommand(id, arg);
    }
}
