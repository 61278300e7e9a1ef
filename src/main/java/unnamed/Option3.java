package unnamed;

/**
 * Represents a configuration option for the application, extending the BaseOption class.
 * This class provides a specific implementation for managing the availability state
 * and description of the option based on the current system settings.
 */
public class Option3 extends BaseOption {

    /**
     * The default label associated with this option.
     */
    public String label = StringDecoder.decode("");

    /**
     * The detailed description associated with this option.
     */
    public String detail = StringDecoder.decode("");

    /**
     * Constructor to initialize the Option3 instance.
     * Sets up the title, subtitle, key, selected state, and description value.
     */
    public Option3() {
        title = label;
        subtitle = detail;
        key = Settings.thirdOption;
        selected = false;
        value = description();
    }

    /**
     * Determines if the option is available based on the current settings.
     *
     * @return true if the option is available, false otherwise.
     */
    public boolean isAvailable() {
        return !Settings.hidden && !Settings.disabled && !Settings.readOnly;
    }

    /**
     * Provides a descriptive text for the option.
     *
     * @return a string describing the option.
     */
    public String description() {
        return StringDecoder.decode("");
    }
}
