package unnamed;

import java.util.Vector;

/**
 * A layer over the game screen (a popup or a panel). The popups that are open stand in popups, those that take
 * the keys in menus; the game screen updates and paints them every frame. Commands reach a layer through
 * handleAction, which hands them to handleEvent.
 */
public abstract class BaseMenu implements ActionHandler {
    public static Vector popups = new LoggedVector();
    public static Vector menus = new LoggedVector();

    /** Opens the layer afresh: no key or tap from before counts. */
    public void reset() {
        // Clears this frame's presses and taps so the key that opened the layer does not act on
        // it.
        main.GameCanvas.resetKeys();
    }

    public void update() {
    }

    public void paint(Painter g) {
    }

    public void updateInput() {
    }

    public void handleEvent(int id, Object arg) {
    }

    public final void handleAction(int id, Object arg) {
        handleEvent(id, arg);
    }

    /** Updates the open popups; the newest takes the keys. */
    public static void updateAll() {
        // Runs from the newest down and checks the size each time, since an update may close
        // popups and shrink the list.
        for (int i = popups.size() - 1; i >= 0; --i) {
            if (i < popups.size()) {
                ((BaseMenu) popups.elementAt(i)).update();
            }
        }
        if (popups.size() > 0) {
            ((BaseMenu) popups.lastElement()).updateInput();
        }
    }

    public static void paintAll(Painter g) {
        // Painted oldest first, so the newest is on top.
        for (int i = 0; i < popups.size(); ++i) {
            ((BaseMenu) popups.elementAt(i)).paint(g);
        }
    }
}
