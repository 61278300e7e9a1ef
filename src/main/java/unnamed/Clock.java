package unnamed;

import java.util.Calendar;

public final class Clock {
    private static final Clock clock = new Clock();
    /**
     * Taken once when the shared clock is made; elapsed counts from here.
     */
    private final long start = now();
    // the time of day and the time since the client started, in seconds (the auto features' limits)
    public long now;
    public long elapsed;

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Seconds as m:ss. */
    public static String format(int seconds) {
        // Seconds pad to two digits: 65 gives 1:05, 600 gives 10:00.
        int s = seconds % 60;
        return seconds / 60 + (s < 10 ? ":0" : ":") + s;
    }

    /** The clock, read now. */
    public static Clock current() {
        Calendar c = Calendar.getInstance();
        // Seconds since midnight: 13:05:10 gives 46800 + 300 + 10 = 47110.
        clock.now = c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
        clock.elapsed = (now() - clock.start) / 1000L;
        // Always the same shared object; each call overwrites the values read before.
        return clock;
    }
}

/*
 * The auto features' limits (seconds) written as a duration.
 */
final class TimeFormat {
    static String format(long seconds) {
        return Entry.formatDuration((int) seconds);
    }
}
