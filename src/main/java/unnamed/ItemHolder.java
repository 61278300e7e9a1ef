package unnamed;

/**
 * The settings entry of an auto-feature toggle (BaseItem): choosing it flips the toggle and keeps it in RMS under
 * its label; reset() reads it back.
 */
public final class ItemHolder extends Entry {
    private final BaseItem item;

    public ItemHolder(BaseItem item) {
        super(item);
        this.item = item;
    }

    /** The entry was chosen: the toggle flips and is saved. */
    public void refreshState() {
        item.enabled = !item.enabled;
        item.changed = true;
        RecordStorage.write(item.label, item.enabled);
    }

    public boolean isEnabled() {
        return item.isEnabled();
    }

    /** Reads the toggle back from RMS. */
    public void reset() {
        item.enabled = RecordStorage.readBoolean(item.label);
        item.changed = false;
    }
}
