package unnamed;

/**
 * The names that the popups and the recent-items list give the log, the splitter and the duration format.
 */
final class Utils {
    static void log(Object text) { Debug.log(text); }
    static String[] split(String text, String separator, int index) { return GameMath.split(text, separator, index); }
    static String formatDuration(int seconds) { return Entry.formatDuration(seconds); }
    static void error(Object text) { Debug.log(text); }
    static int nextInt(int min, int max) { return GameMath.randomRange(min, max); }

    /** The point (px, py) lies in the rectangle (x, y, w, h). */
    static boolean overlaps(int x, int y, int w, int h, int px, int py) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}

/** The name that the item tooltip gives the random range. */
final class Util {
    static int random(int min, int max) { return GameMath.randomRange(min, max); }
    /** The names that the character message gives the number format and the time in ms. */
    static String formatNumber(long value) { return GameMath.formatNumber(value); }
    static long now() { return Clock.now(); }
    static int randomBetween(int min, int max) { return GameMath.randomRange(min, max); }
    static int abs(int value) { return GameMath.abs(value); }
    static int sin(int degrees) { return (int) (Math.sin(Math.toRadians(degrees)) * 1024); }
    static int cos(int degrees) { return (int) (Math.cos(Math.toRadians(degrees)) * 1024); }
    static void log(Object text) { Debug.log(text); }
    static String format(String text) { return GameMath.cleanText(text); }
}

/** The name that the travel screen and the gallery's avatars give the random range. */
final class Rng {
    static int range(int min, int max) { return GameMath.randomRange(min, max); }
}
