package unnamed;

import main.GameCanvas;

/**
 * A screen of the game: the canvas updates and paints the one that is shown.
 */
public abstract class BaseScreen {

    public abstract void update();

    public abstract void paint(Painter g);

    public void show() {
        GameCanvas.currentScreen = this;
    }
}
