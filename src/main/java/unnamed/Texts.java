package unnamed;

public final class Texts {

	public static int group;
	public static String footerLabel = StringDecoder.decode("");
	public static String loadingLabel = StringDecoder.decode("");
	public static String billionSuffix = StringDecoder.decode("");
	public static String millionSuffix = StringDecoder.decode("");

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
