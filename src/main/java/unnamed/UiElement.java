package unnamed;

/**
 * A popup that the game screen updates and paints over itself (Screen.getInstance().popup).
 */
public interface UiElement extends Callback {

    /**
     * Called every frame after the toasts, so the popup lies over them.
     */
    void paint(Painter g);

    /**
     * Called once per tick from WorldObjects.update while the popup is set.
     */
    void update();
}
