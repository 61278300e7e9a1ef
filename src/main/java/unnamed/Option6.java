package unnamed;

/**
 * Represents a specific option configuration for the application.
 * This class is part of the BaseOption hierarchy and provides customized behavior
 * for managing specific settings and attributes associated with the option.
 */
public class Option6 extends BaseOption {

	/**
	 * The default label for this option.
	 */
	public String label = StringDecoder.decode("");

	/**
	 * The detailed description or secondary information for this option.
	 */
	public String detail = StringDecoder.decode("");

	/**
	 * Constructor for Option6.
	 * Initializes the label, subtitle, key, and value of the option.
	 */
	public Option6() {
		title = label;
		subtitle = detail;
		key = Settings.hidden;
		selected = false; // Represents if this option is selected.
		value = description();
	}

	/**
	 * Determines if this option is available.
	 *
	 * @return true if the session is not masked, false otherwise
	 */
	public boolean isAvailable() {
		return !Session.getInstance().masked;
	}

	/**
	 * Provides a custom description for this option.
	 *
	 * @return a string description
	 */
	public String description() {
		return StringDecoder.decode("");
	}
}
