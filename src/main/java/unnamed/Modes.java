package unnamed;

/**
 * The five play modes: ModeOption1..5 show their state, the mode list's handler (ModeAction) switches the
 * first three.
 */
public final class Modes {
    public static boolean first;
    public static boolean second;
    public static boolean third;
    public static boolean fourth;
    public static boolean fifth;

    /**
     * Each call flips the flag, so two calls cancel out.
     */
    public static void onFirst() {
        first = !first;
    }

    public static void onSecond() {
        second = !second;
    }

    public static void onThird() {
        third = !third;
    }
}
