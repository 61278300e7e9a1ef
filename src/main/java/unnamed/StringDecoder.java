package unnamed;

/**
 * The decoder that every hidden string passes through. The strings stay hidden: it hands its argument back.
 */
public final class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}

/*
 * The other spellings of the decoder in the game's files: each hands its argument on to StringDecoder.decode.
 */
final class Strings {
    static String decode(String text) { return StringDecoder.decode(text); }
    static String text(String text) { return StringDecoder.decode(text); }
    static String get(String text) { return StringDecoder.decode(text); }
}

final class Decoder {
    static String decode(String text) { return StringDecoder.decode(text); }
}

final class StringCodec {
    static String decode(String text) { return StringDecoder.decode(text); }
}

final class StringCipher {
    static String decode(String text) { return StringDecoder.decode(text); }
}

final class Crypt {
    static String decode(String text) { return StringDecoder.decode(text); }
}

final class StringPool {
    static String get(String text) { return StringDecoder.decode(text); }
}

final class StringTable {
    static String get(String text) { return StringDecoder.decode(text); }
}

final class Text {
    static String decode(String text) { return StringDecoder.decode(text); }
    static String get(String text) { return StringDecoder.decode(text); }
    static String text(String text) { return StringDecoder.decode(text); }
    static String[] split(String text, String separator, int index) { return GameMath.split(text, separator, index); }
}

final class TextDecoder {
    static String decode(String text) { return StringDecoder.decode(text); }
}

final class MainTest {
    static String getString(String text) { return StringDecoder.decode(text); }
}
