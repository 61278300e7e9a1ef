package unnamed;

/**
 * The model an item's preview is drawn with: the id of its sprite in the ModelStore. reload() asks for the sprite
 * again.
 */
public final class Model {
    public int spriteId;

    /**
     * Loads the sprite again even if it already has one; ids out of range do nothing.
     */
    public void reload() {
        ModelStore.load(spriteId);
    }
}
