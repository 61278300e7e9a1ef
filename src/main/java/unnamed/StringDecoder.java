package unnamed;

/**
 * The decoder that every hidden string passes through. The strings stay hidden: it hands its argument back.
 */
public final class StringDecoder {

    /**
     * Returns its argument unchanged, so null stays null.
     */
    public static String decode(String text) {
        return text;
    }
}

