package unnamed;

public final class Texts {

	public Texts() {
	}

	public static final String names[] = {
		StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode("")
	};
	public static String titles[] = {
		StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode("")
	};
	public static String hints[] = {
		StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode(""), StringCodec.decode("")
	};
}
