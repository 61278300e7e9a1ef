package unnamed;

public final class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Seconds as m:ss. */
    public static String format(int seconds) {
        int s = seconds % 60;
        return seconds / 60 + (s < 10 ? ":0" : ":") + s;
    }
}
