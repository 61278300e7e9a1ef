package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * A list of commands (MenuItem) over the screen: up and down choose, fire or a tap runs the chosen one,
 * the right soft key closes it.
 */
public final class ListMenu {
    public boolean isShowing;
    public int index;
    // the width of a row (the recent-items list writes its times at the right end)
    public int width = 160;
    private Vector items = new Vector();

    public void show(Vector items) {
        this.items = items;
        index = 0;
        // Rows are centred vertically with 4-pixel gaps: 3 rows of 20 on a 160-pixel screen start
        // at (160 - 72) / 2 = 44.
        int y = (GameCanvas.height - items.size() * (BaseScreen.commandHeight + 4)) / 2;
        for (int i = 0; i < items.size(); ++i) {
            MenuItem item = (MenuItem) items.elementAt(i);
            item.x = (GameCanvas.width - item.width) / 2;
            item.y = y + i * (BaseScreen.commandHeight + 4);
        }
        isShowing = true;
    }

    /** Shows menu entries (label, handler, id, arg) as commands. */
    public void setItems(Vector entries) {
        Vector commands = new Vector();
        for (int i = 0; i < entries.size(); ++i) {
            MenuEntry e = (MenuEntry) entries.elementAt(i);
            commands.addElement(new MenuItem(e.label, e, e.id, e.arg));
        }
        show(commands);
    }

    public void update() {
        if (GameCanvas.keyPressed[2]) {
            // Up at the top wraps to the last row, and down at the bottom wraps to the first.
            index = index > 0 ? index - 1 : items.size() - 1;
        } else if (GameCanvas.keyPressed[8]) {
            index = index < items.size() - 1 ? index + 1 : 0;
        } else if (GameCanvas.keyPressed[13]) {
            isShowing = false;
        }
        for (int i = 0; i < items.size(); ++i) {
            MenuItem item = (MenuItem) items.elementAt(i);
            // A tapped row runs at once, before the fire key is checked, and the rows after it are
            // not updated this frame.
            if (item.updateHover()) {
                index = i;
                run();
                return;
            }
            item.hovered = i == index;
        }
        if (GameCanvas.keyPressed[5]) {
            run();
        }
    }

    private void run() {
        // The menu is hidden before the command runs, so a command that shows this menu again
        // stays shown.
        isShowing = false;
        GameCanvas.clearKeys();
        // the fire key chose the entry: the screen it opens must not take it too
        GameCanvas.keyCode = 0;
        ((MenuItem) items.elementAt(index)).activate();
    }

    public void paint(Painter g) {
        for (int i = 0; i < items.size(); ++i) {
            ((MenuItem) items.elementAt(i)).paint(g);
        }
    }
}
