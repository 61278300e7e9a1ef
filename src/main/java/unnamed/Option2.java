package unnamed;

/**
 * Represents an option with a label and details.
 * This class is a specific type of BaseOption.
 */
public class Option2 extends BaseOption {

    /** The label associated with this option. */
    public String label = StringDecoder.decode("");

    /** The detailed information or description of the option. */
    public String detail = StringDecoder.decode("");

    /**
     * Constructs an instance of Option2 with default values and associated key settings.
     */
    public Option2() {
        title = label;
        subtitle = detail;
        key = Settings.secondOption;
        selected = false;
        value = description();
    }

    /**
     * Determines whether the option is currently available based on various conditions.
     *
     * @return true if the option is available; false otherwise
     */
    public boolean isAvailable() {
        return !Settings.hidden && !Settings.disabled && !Settings.readOnly;
    }

    /**
     * Provides a description of this option.
     *
     * @return a descriptive string representing this option
     */
    public String description() {
        return StringDecoder.decode("");
    }
}
