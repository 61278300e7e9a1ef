package unnamed;

public final class Texts {

	public static int group;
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
	// the texts that the game data numbers (item names, map exits ...)
	public static String[] table = new String[0];

	public static String lookup(int id) {
		return id >= 0 && id < table.length && table[id] != null ? table[id] : StringDecoder.decode("");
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
