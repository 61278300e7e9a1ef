package unnamed;

import main.GameCanvas;

/**
 * The game screen as the in-game dialogs see it: whether it is the one shown (active) and drawn (visible, a
 * scrolling popup hides it), the group of characters a dialog concerns, the notices it adds, and the popups it
 * updates and paints over itself every frame.
 */
public final class GameScreen extends BaseScreen {
    public static GameScreen current = new GameScreen();
    public boolean active;
    public boolean visible = true;
    // a menu is open over the screen and holds it: the popups wait under it
    public boolean menuOpen;
    public boolean menuLocked;
    public MemberGroup group = new MemberGroup();

    public static GameScreen getInstance() {
        return current;
    }

    public void addInfo(String text, int kind) {
        Ui.display.show(text, kind);
    }

    public void show() {
        active = true;
        GameCanvas.gameScreen = this;
        super.show();
    }

    public void update() {
        BaseMenu.updateAll();
    }

    public void paint(Painter g) {
        GameCanvas.paintBackground(g);
        if (visible) {
            paintCommands(g);
        }
        BaseMenu.paintAll(g);
    }
}
