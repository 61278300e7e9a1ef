package unnamed;

final class Utils {

    /** The point (px, py) lies in the rectangle (x, y, w, h). */
    static boolean overlaps(int x, int y, int w, int h, int px, int py) {
        // Half-open: the right and bottom edges are outside. For example, x 0 and w 10 covers px 0
        // to 9.
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}

/** The sine and cosine of the drops' orbit, in 1024ths, from Math. */
final class Util {
    /**
     * The result is scaled by 1024 and truncated toward zero. For example, sin(0) is 0 and cos(0)
     * is 1024.
     */
    static int sin(int degrees) { return (int) (Math.sin(Math.toRadians(degrees)) * 1024); }
    static int cos(int degrees) { return (int) (Math.cos(Math.toRadians(degrees)) * 1024); }
}
