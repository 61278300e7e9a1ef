package unnamed;

import main.GameCanvas;

/**
 * A screen of the game: the canvas updates and paints the one that is shown.
 */
public abstract class BaseScreen {
    // the size of a command button
    public static int commandWidth = 76;
    public static int commandHeight = 24;
    // the commands under the left soft key, fire and the right soft key
    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;

    public abstract void update();

    public abstract void paint(Painter g);

    public void show() {
        GameCanvas.currentScreen = this;
    }

    /** A key code that the canvas passes on (digits and letters as typed, 14 and 15 for left and right). */
    public void keyPress(int code) {
    }

    // the keys of the left soft key, fire and the right soft key
    private static final int[] KEYS = {12, 5, 13};

    /** Runs the command of the soft key or fire that was pressed, or of the command button that was tapped. */
    public void updateKey() {
        // The order is left soft key, fire, right soft key.
        runCommands(new MenuItem[] {leftCommand, centerCommand, rightCommand});
    }

    /** The left, fire and right commands given: runs the one whose key was pressed or that was tapped. */
    static void runCommands(MenuItem[] commands) {
        // commands must hold three entries; the first one pressed or tapped wins.
        for (int i = 0; i < 3; ++i) {
            if (commands[i] != null && (GameCanvas.keyPressed[KEYS[i]] || commands[i].updateHover())) {
                // Keys are cleared before the command runs, so a screen it opens does not see the
                // same press.
                GameCanvas.clearKeys();
                commands[i].activate();
                return;
            }
        }
    }

    public void paintCommands(Painter g) {
        paintCommands(g, new MenuItem[] {leftCommand, centerCommand, rightCommand});
    }

    static void paintCommands(Painter g, MenuItem[] commands) {
        for (int i = 0; i < 3; ++i) {
            if (commands[i] != null) {
                // Each command gets its frame before its label.
                UiResources.paintFrame(g, commands[i].x, commands[i].y, commands[i].width, commands[i].height, -1, true);
                commands[i].paint(g);
            }
        }
    }
}
