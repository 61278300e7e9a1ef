package unnamed;

/**
 * The settings entry of an auto-feature toggle (BaseItem): choosing it flips the toggle and keeps it in RMS under
 * its label and its kind (the label is hidden, so the kind keeps the three toggles and the limits apart);
 * reset() reads it back.
 */
public final class ItemHolder extends Entry {
    private final BaseItem item;
    private final String key;

    public ItemHolder(BaseItem item) {
        super(item);
        this.item = item;
        // The kind is part of the key, so toggles that share a label are stored apart.
        key = item.label + item.getClass().getName();
    }

    /** The entry was chosen: the toggle flips and is saved. */
    public void refreshState() {
        item.enabled = !item.enabled;
        item.changed = true;
        // The new state is written at once, so reset() reads back the last choice.
        RecordStorage.write(key, item.enabled);
    }

    public boolean isEnabled() {
        return item.isEnabled();
    }

    /** Reads the toggle back from RMS. */
    public void reset() {
        item.enabled = RecordStorage.readBoolean(key);
        // After reading, the toggle matches RMS, so it is no longer marked changed.
        item.changed = false;
    }
}
