package unnamed;

/**
 * A dialog shown as the current screen: the canvas hands it the typed keys (keyPressed) and, each frame, lets it
 * read the key states (updateKeys, which runs the soft-key commands); it paints its commands over itself.
 */
public abstract class BaseDialog extends BaseScreen {
    // the height of one line of a field
    public static int lineHeight = BitmapFont.normal.getHeight() + 1;

    /**
     * Typed codes go to keyPressed, which does nothing unless a dialog overrides it.
     */
    public void keyPress(int code) {
        keyPressed(code);
    }

    public void keyPressed(int key) {
    }

    public void updateKey() {
        updateKeys();
    }

    public void updateKeys() {
        // The soft keys and fire run the dialog's left, centre and right commands as on any
        // screen.
        super.updateKey();
    }

    // the bounds the dialog takes on the screen, its command under fire, who opened it, and the index it shows
    public Bounds base;
    public MenuItem command;
    public ActionHandler owner;
    public int index;

    /** The dialog's command goes under fire. */
    public void update() {
        // Without a dialog command, the centre command stays as it was.
        if (command != null) {
            centerCommand = command;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void paint(Painter g) {
        draw(g);
    }

    public void draw(Painter g) {
        paintCommands(g);
    }
}
