/*
 * Lays out GridItem entries in a centred grid of two or three columns and moves a selected index
 * over it with keys. It also turns item commands into menu actions. Commands 97 and 98 rebuild the
 * items from MenuData names filtered by their flags and lay them out again. Other commands store a
 * menu index, then save and restore the game state. The fields selected, columns and rows are set
 * by layout and read by handleInput, so layout must run before input is handled.
 */
package unnamed;

import main.GameCanvas;

public final class ItemGrid extends Panel implements CommandHandler {
    private int selected = 0;
    /**
     * Entries are kept in grid order: index i sits at column i % columns and row i / columns.
     */
    private LoggedVector items = new LoggedVector(StringDecoder.decode(""));
    private GridItem focusItem;
    private int gap;
    private int cellWidth, cellHeight;
    private int columns, rows;
    private GridItem tabInactive;
    private GridItem tabActive;

    /**
     * MenuData.load runs first because layout reads MenuData.menuIndex. The x and y set on the two
     * tab items are overwritten when layout runs.
     */
    public final void init() {
        MenuData.load();
        super.init();
        tabInactive = new GridItem(StringDecoder.decode(""), this, 98, null);
        tabInactive.x = 0;
        tabInactive.y = 0;
        tabActive = new GridItem(StringDecoder.decode(""), this, 97, null);
        tabActive.x = 50;
        tabActive.y = 0;
        items = new LoggedVector(StringDecoder.decode(""));
        items.addElement(tabInactive);
        items.addElement(tabActive);
        layout();
    }

    public ItemGrid() {
        // Taking the time modulo 9 gives 0 to 8, and 5 and 6 become 4, so only 0 to 4, 7 and 8
        // remain.
        StartOptions.startKey = (byte) (System.currentTimeMillis() % 9);
        if (StartOptions.startKey == 5 || StartOptions.startKey == 6) {
            StartOptions.startKey = 4;
        }
        Cursor.moveTo(-1, -1);
        Cursor.tick = 100;
        Cursor.maxTick = 200;
    }

    /**
     * With 81-pixel columns, a screen width of 250 exceeds 243 and gives three columns. Rows round
     * up, so five items in two columns gives three rows. Fewer than three items always uses two
     * columns.
     */
    private void layout() {
        selected = MenuData.menuIndex;
        gap = 5;
        cellWidth = 76;
        cellHeight = Layout.rowHeight;
        columns = 2;
        if (GameCanvas.screenWidth > 3 * (cellWidth + gap)) {
            columns = 3;
        }
        if (items.size() < 3) {
            columns = 2;
        }
        rows = items.size() / columns + (items.size() % columns == 0 ? 0 : 1);
        for (int i = 0; i < items.size(); i++) {
            GridItem item;
            if ((item = (GridItem) items.elementAt(i)) != null) {
                // The grid is centred with integer division after the multiply. With halfWidth 120
                // and two columns, 120 - 162/2 puts column 0 at x 39 and column 1 at x 120.
                int x = GameCanvas.halfWidth - columns * (cellWidth + gap) / 2
                        + (i % columns) * (cellWidth + gap);
                int y = GameCanvas.halfHeight - rows * (cellHeight + gap) / 2
                        + (i / columns) * (cellHeight + gap);
                item.x = x;
                item.y = y;
            }
        }
    }

    public final void update() {
        // The tick wraps back to 100 once it passes three screen widths plus 100.
        if (++Cursor.tick > (GameCanvas.screenWidth * 3) + 100) {
            Cursor.tick = 100;
        }
        for (int i = 0; i < items.size(); i++) {
            GridItem item = (GridItem) items.elementAt(i);
            if (!GameCanvas.paused) {
                if (i == selected) {
                    // blink the selected item
                    if (GameCanvas.seed % 10 < 4) {
                        item.focused = true;
                    } else {
                        item.focused = false;
                    }
                    focusItem = new GridItem(Assets.focusLabel, this,
                            item.command, null);
                    focus = focusItem;
                } else {
                    item.focused = false;
                }
            } else if (item != null && item.isEnabled()) {
                // While paused, every non-null enabled item is activated.
                item.activate();
            }
        }
    }

    public final void show(Screen screen) {
        GameCanvas.setScreen(screen);
        for (int i = 0; i < items.size(); i++) {
            if (items.elementAt(i) != null) {
                ((GridItem) items.elementAt(i)).attach(screen);
            }
        }
        super.show(screen);
    }

    public final void handleInput() {
        super.handleInput();
        // Column and row come from the position before the move, so each bound check uses the old
        // cell. Each key flag is cleared so one press moves only once.
        final int col = selected % columns;
        final int row = selected / columns;
        if (GameCanvas.keyPressed[4]) {
            if (col > 0) {
                selected--;
            }
            GameCanvas.keyPressed[4] = false;
        } else if (GameCanvas.keyPressed[6]) {
            if (col < columns - 1) {
                selected++;
            }
            GameCanvas.keyPressed[6] = false;
        } else if (GameCanvas.keyPressed[2]) {
            if (row > 0) {
                selected -= columns;
            }
            GameCanvas.keyPressed[2] = false;
        } else if (GameCanvas.keyPressed[8]) {
            System.out.println(StringDecoder.decode("") + selected);
            // Moving down can land past the last item in a short final row, and the clamp below
            // pulls it back. With five items in two columns, index 3 moves to 5 and is clamped to
            // 4.
            if (row < rows - 1) {
                selected += columns;
            }
            GameCanvas.keyPressed[8] = false;
        }
        if (selected < 0) {
            selected = 0;
        }
        if (selected >= items.size()) {
            selected = items.size() - 1;
        }
        if (GameCanvas.keyPressed[5]) {
            // With no items, the clamp leaves -1, and this guard skips activation.
            if (selected >= 0) {
                ((GridItem) items.elementAt(selected)).activate();
            }
            GameCanvas.keyPressed[5] = false;
        }
        GameCanvas.instance.repaint();
    }

    /**
     * Rebuilt items get command index + 100, and the default case turns that back into a menu
     * index.
     */
    public final void onCommand(final int command, final Object arg) {
        Debug.log(StringDecoder.decode("") + command);
        switch (command) {
            // Keeps only the names whose flag is nonzero, while 98 keeps only those whose flag is
            // zero.
            case 97:
                items.removeAllElements();
                for (int i = 0; i < MenuData.names.length; i++) {
                    if (MenuData.flags[i] != 0) {
                        items.addElement(new GridItem(MenuData.names[i], this, i + 100, null));
                    }
                }
                layout();
                break;
            case 98:
                items.removeAllElements();
                for (int i = 0; i < MenuData.names.length; i++) {
                    if (MenuData.flags[i] == 0) {
                        items.addElement(new GridItem(MenuData.names[i], this, i + 100, null));
                    }
                }
                layout();
                break;
            case 99:
                Controller.get().refresh();
                // Unlike the default case, this stores the current grid selection rather than a
                // value taken from the command.
                MenuData.menuIndex = selected;
                GameCanvas.gameState.save();
                GameCanvas.gameState.restore();
                break;
            default:
                Controller.get().refresh();
                MenuData.menuIndex = command - 100;
                GameCanvas.gameState.save();
                GameCanvas.gameState.restore();
                break;
        }
    }
}
