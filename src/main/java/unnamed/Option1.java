package unnamed;

/**
 * Represents an option with a primary label and associated details.
 * This class is part of the UI element hierarchy and extends the BaseOption class.
 */
public class Option1 extends BaseOption {

    /** The primary label of this option. */
    public String label = StringDecoder.decode("");

    /** The detailed description or additional information for the label. */
    public String detail = StringDecoder.decode("");

    /**
     * Constructor to initialize the Option1 instance with its label, detail,
     * key, selection state, and value.
     */
    public Option1() {
        title = label;
        subtitle = detail;
        key = Settings.firstOption;
        selected = false;
        value = description();
    }

    /**
     * Checks if the option is available based on various conditions.
     * This determines whether the option should be displayed or enabled.
     *
     * @return true if the option is available; false otherwise.
     */
    public boolean isAvailable() {
        return !Settings.hidden && !Settings.disabled && !Settings.readOnly;
    }

    /**
     * Returns a textual description of the option.
     *
     * @return a string representing the description of the option.
     */
    public String description() {
        return StringDecoder.decode("");
    }
}
