package unnamed;

/**
 * The names that the popups and the recent-items list give the log, the splitter and the duration format.
 */
final class Utils {
    static void log(Object text) { Debug.log(text); }
    static String[] split(String text, String separator, int index) { return GameMath.split(text, separator, index); }
    static String formatDuration(int seconds) { return Entry.formatDuration(seconds); }
}

/** The name that the item tooltip gives the random range. */
final class Util {
    static int random(int min, int max) { return GameMath.randomRange(min, max); }
    /** The names that the character message gives the number format and the time in ms. */
    static String formatNumber(long value) { return GameMath.formatNumber(value); }
    static long now() { return Clock.now(); }
}

/** The name that the travel screen and the gallery's avatars give the random range. */
final class Rng {
    static int range(int min, int max) { return GameMath.randomRange(min, max); }
}
