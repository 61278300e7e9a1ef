package unnamed;

/**
 * An option as a saved setting: refresh() flips it and saves it, update() reads it back from RMS
 * (kept under the option's category and class, so that each option has its own record).
 */
public final class Setting {
    private final Option option;

    public Setting(Option option) {
        this.option = option;
    }

    private String key() {
        return option.category + option.getClass().getName();
    }

    public String getName() {
        return option.displayName;
    }

    public boolean getValue() {
        return option.value;
    }

    public void refresh() {
        option.value = !option.value;
        RecordStorage.write(key(), option.value);
    }

    public void update() {
        int stored = RecordStorage.loadInt(key());
        // A stored -1 leaves the current value as it is; any other stored value but 1 turns the
        // option off.
        if (stored != -1) {
            option.value = stored == 1;
        }
    }
}
