package unnamed;

/**
 * Represents a specific configurable option with its associated label, detail,
 * key, and availability logic. Extends the {@code BaseOption} class to provide
 * additional functionality.
 */
public class Option4 extends BaseOption {
    /**
     * The label text associated with this option.
     */
    public String label = StringDecoder.decode("");

    /**
     * A detailed description for this option.
     */
    public String detail = StringDecoder.decode("");

    /**
     * Constructor to initialize the {@code Option4} instance.
     * Sets up the title, subtitle, key, selected state, and value.
     */
    public Option4() {
        title = label;
        subtitle = detail;
        key = Settings.disabled;
        selected = false;
        value = description();
    }

    /**
     * Determines whether this option is available based on the current session state.
     *
     * @return {@code true} if the option is available, {@code false} otherwise.
     */
    public boolean isAvailable() {
        return !Session.getInstance().masked;
    }

    /**
     * Provides a descriptive text for this option.
     *
     * @return a string describing the option.
     */
    public String description() {
        return StringDecoder.decode("");
    }
}
