/*
 * Holds the program's user-visible texts as public static fields whose strings all come from
 * StringDecoder.decode calls made while the class initialises. Every field is public and, apart
 * from the names array reference, non-final, so any code can reassign it. The numbered table
 * starts empty and is read through lookup, which falls back to a decoded default for ids outside
 * it or for unset slots. Two format overloads build the labels of on/off entries from the mark and
 * state fields, and setGroup records a language code in group.
 */
package unnamed;

public final class Texts {

	/**
	 * Language code last passed to setGroup, widened from byte, so a negative byte stays negative
	 * here.
	 */
	public static int group;
	/**
	 * Each label is its own field, so reassigning one changes only that text; nothing here derives
	 * one label from another.
	 */
	public static String footerLabel = StringDecoder.decode("");
	public static String loadingLabel = StringDecoder.decode("");
	public static String billionSuffix = StringDecoder.decode("");
	public static String millionSuffix = StringDecoder.decode("");
	public static String transactionPrefix = StringDecoder.decode("");
	public static String statusPrefix = StringDecoder.decode("");
	public static String slotOption = StringDecoder.decode("");
	public static String acceptOption = StringDecoder.decode("");
	public static String declineOption = StringDecoder.decode("");
	public static String zonePrefix = StringDecoder.decode("");
	// the texts that the game data numbers (item names ...)
	public static String[] table = new String[0];

	/**
	 * Returns table[id] only when id lies in 0 to table.length - 1 and that slot is non-null. For
	 * example id -1, id 7 with a five-slot table, or any id while table is still the initial empty
	 * array all get the decoded default instead, so a bad id never throws.
	 */
	public static String lookup(int id) {
		return id >= 0 && id < table.length && table[id] != null ? table[id] : StringDecoder.decode("");
	}

	// the checkbox marks of an on/off entry, the words for on and off, and the start of an error notice
	public static String checkedMark = StringDecoder.decode("");
	/**
	 * The marks and the on/off words are read by the two format overloads at call time, so
	 * reassigning them changes every label built afterwards.
	 */
	public static String uncheckedMark = StringDecoder.decode("");
	public static String onText = StringDecoder.decode("");
	public static String offText = StringDecoder.decode("");
	public static String errorPrefix = StringDecoder.decode("");
	public static String invalidNumber = StringDecoder.decode("");
	// the in-game options menu: the notice shown when the notice setting changes, the main menu's entries, the on/off labels
	public static String noticeCommand = StringDecoder.decode("");
	/**
	 * The menu entries are separate fields, not an array, so nothing here can index them by
	 * position or count them.
	 */
	public static String firstMenuItem = StringDecoder.decode("");
	public static String secondMenuItem = StringDecoder.decode("");
	public static String thirdMenuItem = StringDecoder.decode("");
	public static String fourthMenuItem = StringDecoder.decode("");
	public static String fifthMenuItem = StringDecoder.decode("");
	public static String sixthMenuItem = StringDecoder.decode("");
	public static String seventhMenuItem = StringDecoder.decode("");
	public static String eighthMenuItem = StringDecoder.decode("");
	public static String ninthMenuItem = StringDecoder.decode("");
	public static String groupMenuItem = StringDecoder.decode("");
	public static String extraMenuItem = StringDecoder.decode("");
	public static String enabledMenuItem = StringDecoder.decode("");
	public static String modeZeroLabel = StringDecoder.decode("");
	public static String modeOneLabel = StringDecoder.decode("");
	public static String modeSwitchLabel = StringDecoder.decode("");
	public static String primaryOptionLabel = StringDecoder.decode("");
	public static String secondaryOptionLabel = StringDecoder.decode("");
	public static String autoModeLabel = StringDecoder.decode("");
	public static String noticeLabel = StringDecoder.decode("");

	/** The label of an on/off entry: its mark, then its caption. */
	public static String format(String caption, boolean on) {
		// No separator is added: the mark is followed directly by the caption, so any gap must be
		// part of the mark text. A null caption becomes the word null through string
		// concatenation.
		return (on ? checkedMark : uncheckedMark) + caption;
	}

	/** The word for the state of an on/off entry. */
	public static String format(boolean on) {
		// Chooses onText or offText only; unlike the other overload it adds no mark and no
		// caption.
		return on ? onText : offText;
	}

	/**
	 * All members are static, so an instance carries no state.
	 */
	public Texts() {
	}

	/**
	 * Stores the code as given, with no range check, and nothing else in this class reacts to the
	 * change.
	 */
	public static void setGroup(byte language) {
		group = language;
	}

	/**
	 * Only the names reference is final, so its five slots can still be overwritten; titles and
	 * hints are not final at all and also start with five entries, so indexes 0 to 4 are valid in
	 * all three until one is replaced.
	 */
	public static final String names[] = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};
	public static String titles[] = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};
	public static String hints[] = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};

	// the texts of the title, login and connection screens (hidden)
	// 2: accounts are e-mail addresses; otherwise a phone number or an e-mail address
	public static int accountMode;
	/**
	 * Starts with a single entry, so index 0 is the only valid one until the array is replaced.
	 */
	public static String tips[] = {
		StringDecoder.decode("")
	};
	/**
	 * The login and connection texts below are sorted by name, so their order says nothing about
	 * where or when each is shown.
	 */
	public static String agreeText = StringDecoder.decode("");
	public static String appName = StringDecoder.decode("");
	public static String backText = StringDecoder.decode("");
	public static String cancelLabel = StringDecoder.decode("");
	public static String cancelText = StringDecoder.decode("");
	public static String confirmText = StringDecoder.decode("");
	public static String connectingText = StringDecoder.decode("");
	public static String connectionLost = StringDecoder.decode("");
	public static String connectionRetry = StringDecoder.decode("");
	public static String continueText = StringDecoder.decode("");
	public static String doneText = StringDecoder.decode("");
	public static String emailText = StringDecoder.decode("");
	public static String emptyNameText = StringDecoder.decode("");
	public static String emptyPassText = StringDecoder.decode("");
	public static String enterText = StringDecoder.decode("");
	public static String exitText = StringDecoder.decode("");
	public static String helpContent = StringDecoder.decode("");
	public static String helpText = StringDecoder.decode("");
	public static String introText = StringDecoder.decode("");
	public static String invalidEmailText = StringDecoder.decode("");
	public static String invalidPhoneText = StringDecoder.decode("");
	public static String loadingText = StringDecoder.decode("");
	public static String loginText = StringDecoder.decode("");
	public static String lostConnectionText = StringDecoder.decode("");
	public static String menuText = StringDecoder.decode("");
	public static String narrowCommandText = StringDecoder.decode("");
	public static String noText = StringDecoder.decode("");
	public static String notReadyText = StringDecoder.decode("");
	public static String okLabel = StringDecoder.decode("");
	public static String okText = StringDecoder.decode("");
	public static String passLabel = StringDecoder.decode("");
	public static String passwordText = StringDecoder.decode("");
	public static String phoneText = StringDecoder.decode("");
	public static String placeholder = StringDecoder.decode("");
	public static String playAsText = StringDecoder.decode("");
	public static String playText = StringDecoder.decode("");
	public static String reconnectQuestion = StringDecoder.decode("");
	public static String reconnecting = StringDecoder.decode("");
	public static String registerHint = StringDecoder.decode("");
	public static String registerMenuText = StringDecoder.decode("");
	public static String registerText = StringDecoder.decode("");
	public static String registerWaitText = StringDecoder.decode("");
	public static String rememberText = StringDecoder.decode("");
	public static String repeatLabel = StringDecoder.decode("");
	public static String resetConfirmText = StringDecoder.decode("");
	public static String resetText = StringDecoder.decode("");
	public static String sendingText = StringDecoder.decode("");
	public static String serverText = StringDecoder.decode("");
	/**
	 * These setting texts are separate from onText and offText, so changing them leaves the output
	 * of format(boolean) unchanged.
	 */
	public static String settingOffText = StringDecoder.decode("");
	public static String settingOnText = StringDecoder.decode("");
	public static String settingSavedText = StringDecoder.decode("");
	public static String settingText = StringDecoder.decode("");
	public static String shortNameText = StringDecoder.decode("");
	public static String startText = StringDecoder.decode("");
	public static String statusLabel = StringDecoder.decode("");
	public static String turnOffText = StringDecoder.decode("");
	public static String turnOnText = StringDecoder.decode("");
	public static String userLabel = StringDecoder.decode("");
	public static String waitText = StringDecoder.decode("");
	public static String websiteText = StringDecoder.decode("");
	public static String wideCommandText = StringDecoder.decode("");
	public static String yesText = StringDecoder.decode("");

	// the texts of the in-game dialogs, popups and panels (hidden)
	public static String next = StringDecoder.decode("");
	public static String close = StringDecoder.decode("");
	public static String emptyInputMessage = StringDecoder.decode("");
	/**
	 * The prefix and suffix are stored apart, and nothing in this class joins them or adds
	 * spacing.
	 */
	public static String durationPrefix = StringDecoder.decode("");
	public static String durationSuffix = StringDecoder.decode("");
	public static String statusCaption = StringDecoder.decode("");
	/**
	 * levelBase and levelPrefix are independent strings; this class neither combines them nor
	 * formats a level number.
	 */
	public static String levelBase = StringDecoder.decode("");
	public static String levelPrefix = StringDecoder.decode("");
	public static String commandLabel = StringDecoder.decode("");
	public static String galleryTitle = StringDecoder.decode("");

	// the timed notice's counter texts
	public static String countdown = StringDecoder.decode("");
	/**
	 * A second counter text beside countdown; this class never chooses between the two.
	 */
	public static String countdownAlt = StringDecoder.decode("");

	// the units after a floating HP/MP change, the line of a skill learnt, the two parts of the item-updated line
	public static String hpUnit = StringDecoder.decode("");
	/**
	 * Separate from hpUnit, so each unit can be changed alone.
	 */
	public static String mpUnit = StringDecoder.decode("");
	public static String learnPrefix = StringDecoder.decode("");
	public static String itemUpdatedStart = StringDecoder.decode("");
	/**
	 * The middle part is its own field; this class adds no item name or spacing between the two
	 * parts.
	 */
	public static String itemUpdatedMiddle = StringDecoder.decode("");
	// the title of the chat line (Space on the game screen)
	public static String chatTitle = StringDecoder.decode("");
}

