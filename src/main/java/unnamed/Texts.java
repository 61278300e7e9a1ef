package unnamed;

public final class Texts {

	public static int group;
	public static String footerLabel = StringDecoder.decode("");
	public static String loadingLabel = StringDecoder.decode("");
	public static String billionSuffix = StringDecoder.decode("");
	public static String millionSuffix = StringDecoder.decode("");
	public static String transactionPrefix = StringDecoder.decode("");
	// the texts that the game data numbers (item names, map exits ...)
	public static String[] table = new String[0];

	public static String lookup(int id) {
		return id >= 0 && id < table.length && table[id] != null ? table[id] : StringDecoder.decode("");
	}

	// the checkbox marks of an on/off entry, the words for on and off, and the start of an error notice
	public static String checkedMark = StringDecoder.decode("");
	public static String uncheckedMark = StringDecoder.decode("");
	public static String onText = StringDecoder.decode("");
	public static String offText = StringDecoder.decode("");
	public static String errorPrefix = StringDecoder.decode("");
	public static String invalidNumber = StringDecoder.decode("");

	/** The label of an on/off entry: its mark, then its caption. */
	public static String format(String caption, boolean on) {
		return (on ? checkedMark : uncheckedMark) + caption;
	}

	/** The word for the state of an on/off entry. */
	public static String format(boolean on) {
		return on ? onText : offText;
	}

	public Texts() {
	}

	public static void setGroup(byte language) {
		group = language;
	}

	public static final String names[] = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};
	public static String titles[] = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};
	public static String hints[] = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};
}
