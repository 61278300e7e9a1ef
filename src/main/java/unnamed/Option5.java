package unnamed;

/**
 * Represents a configurable option within the system.
 * This class extends {@link BaseOption} and provides specific implementations
 * for handling option properties and logic.
 */
public class Option5 extends BaseOption {

	/**
	 * Default label for the option.
	 */
	public String label = StringDecoder.decode("");

	/**
	 * Detailed description of the option.
	 */
	public String detail = StringDecoder.decode("");

	/**
	 * Constructor to initialize the Option5 class.
	 * Sets the title, subtitle, key, selection status, and description value.
	 */
	public Option5() {
		title = label;
		subtitle = detail;
		key = Settings.readOnly;
		selected = false;
		value = description(); // Assigns the description as the value
	}

	/**
	 * Determines if the option is available for use.
	 * The option is unavailable if the current session is marked as masked.
	 *
	 * @return true if the option is available; false otherwise.
	 */
	public boolean isAvailable() {
		return !Session.getInstance().masked;
	}

	/**
	 * Provides a description of the option.
	 *
	 * @return A string describing the option.
	 */
	public String description() {
		return StringDecoder.decode("");
	}
}
