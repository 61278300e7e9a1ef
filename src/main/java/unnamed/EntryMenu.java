package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * A list of menu entries over the screen it was opened from: up and down (or 2 and 8) choose, fire or 5 runs the
 * chosen entry, the digits 1 to 9 run that entry, the right soft key closes the list.
 */
public final class EntryMenu extends BaseScreen {
    public boolean isShowing;
    public int index;
    public Vector items = new Vector();
    private BaseScreen back;

    public void show(Vector items) {
        this.items = items;
        index = 0;
        // Only the first show records the screen underneath. A second show while the list is open
        // keeps it, so close returns to the original screen rather than to this list.
        if (!isShowing) {
            back = GameCanvas.currentScreen;
        }
        isShowing = true;
        show();
    }

    /** Closes the list and shows the screen under it. */
    public void close() {
        isShowing = false;
        // Switches back only while this list is still the current screen, so a screen shown in the
        // meantime is not replaced.
        if (back != null && GameCanvas.currentScreen == this) {
            back.show();
        }
    }

    /** Closes the list and runs its entry i (which may open another list). */
    public void select(int i) {
        if (i < 0 || i >= items.size()) {
            return;
        }
        index = i;
        // Close runs before activate, so a list or screen that the entry opens stays shown.
        close();
        ((MenuEntry) items.elementAt(i)).activate();
    }

    public void update() {
        int code = GameCanvas.keyCode;
        if (code == 0) {
            return;
        }
        // The key is consumed, so one press acts only once.
        GameCanvas.keyCode = 0;
        if (code == -1 || code == '2') {
            // Moving up from the first entry wraps to the last. With no items the index becomes
            // -1, which select ignores.
            index = index > 0 ? index - 1 : items.size() - 1;
        } else if (code == -2 || code == '8') {
            index = index < items.size() - 1 ? index + 1 : 0;
        } else if (code == -5 || code == 10 || code == '5') {
            select(index);
        } else if (code == -7) {
            close();
        } else if (code >= '1' && code <= '9') {
            // Key '1' picks entry 0; a digit past the end of the list does nothing.
            select(code - '1');
        }
    }

    public void paint(Painter g) {
        // The screen underneath is drawn first so the list appears over it.
        if (back != null && back != this) {
            back.paint(g);
        }
        BitmapFont font = BitmapFont.normal;
        int line = font.getHeight() + 4;
        // Centres the block vertically: a height of 320 and 5 entries of 16 pixels give y = 120.
        int y = (GameCanvas.screenHeight - items.size() * line) / 2;
        for (int i = 0; i < items.size(); ++i) {
            g.setColor(i == index ? 0x4060A0 : 0x202020);
            g.fillRect(10, y + i * line, GameCanvas.screenWidth - 20, line - 1);
            font.drawString(g, ((MenuEntry) items.elementAt(i)).label, GameCanvas.screenWidth / 2, y + i * line + 2, 2);
        }
    }
}
