package unnamed;

/**
 * The game's state as the grid chooser keeps it: save() stores the chosen entry, restore() reads it back.
 */
public final class SaveState {
    /**
     * Both only pass through to MenuData; this class keeps no state.
     */
    public void save() {
        MenuData.save();
    }

    public void restore() {
        MenuData.load();
    }
}
