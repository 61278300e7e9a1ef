/*
 * Tracks second-based timers that live in the static countdown lists of the game screen and the
 * notice screen. A timer is built or reset with a total in seconds, which is split into minutes
 * and seconds. Each call to update steps it down by one second once at least 1000 ms have passed
 * since the last step, recomputes the percent left, and drops the timer from its list once minutes
 * fall below zero. draw paints type 14 timers as a progress bar and other timers as text followed
 * by the time. Static helpers scan either list for the first timer of a given type.
 */
package unnamed;

public final class Countdown {


    /**
     * Set by reset when time is -1; such a timer shows no count, and update never removes it from
     * the notice list.
     */
    private boolean infinite;


    /**
     * True for type 14, which draw paints as a bar instead of text.
     */
    private boolean special;


    private long now, lastTick;


    public short type;


    public int seconds = 0, minutes;


    private boolean textual;


    private String text;


    /**
     * Share of totalTime still remaining, from 0 to 100, recomputed on each tick; it sets the bar
     * width.
     */
    private int percent = 100;


    private int remaining, totalTime;


    public Countdown(short type, int time) {
        this.type = type;
        minutes   = time / 60;
        seconds   = time % 60;
        this.totalTime    = time;
        this.remaining    = time;

        now = lastTick = System.currentTimeMillis();

        special = (type == 14);
    }


    public Countdown() {}


    /**
     * Linear scan in list order that stops at the first timer whose type matches.
     */
    public static boolean existsOnGameScreen(int type) {
        for (int i = 0; i < GameScreen.countdowns.size(); i++) {
            Countdown c = (Countdown)GameScreen.countdowns.elementAt(i);

            if (c.type == type) {
                return true;
            }
        }

        return false;
    }


    public static boolean existsOnNoticeScreen(int type) {
        for (int i = 0; i < NoticeScreen.countdowns.size(); i++) {
            Countdown c = (Countdown)NoticeScreen.countdowns.elementAt(i);

            if (c.type == type) {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns the first matching timer in list order, or null when no timer has that type.
     */
    public static Countdown findOnGameScreen(int type) {
        for (int i = 0; i < GameScreen.countdowns.size(); i++) {
            Countdown c = (Countdown)GameScreen.countdowns.elementAt(i);

            if (c.type == type) {
                return c;
            }
        }

        return null;
    }


    public static Countdown findOnNoticeScreen(int type) {
        for (int i = 0; i < NoticeScreen.countdowns.size(); i++) {
            Countdown c = (Countdown)NoticeScreen.countdowns.elementAt(i);

            if (c.type == type) {
                return c;
            }
        }

        return null;
    }


    public final void reset(byte newType, String newText, int time) {
        infinite = time == -1;

        textual   = true;
        minutes   = time / 60;
        seconds   = time % 60;
        type      = newType;
        totalTime = time;
        remaining = time;
        text      = newText;

        now = lastTick = System.currentTimeMillis();

        special = (type == 14);
    }


    public final void setTime(int time, boolean move) {
        minutes = time / 60;
        seconds = time % 60;
        totalTime = time;
        remaining = time;
        // Marks the timer as non-textual, so update removes it from the game screen list rather
        // than the notice list.
        textual = false;

        now = lastTick = System.currentTimeMillis();
    }


    public final void draw(Painter g, int x, int y) {

        // Special countdowns are drawn as a progress bar
        if (special) {
            if (GameScreen.getActiveWindow() == null) {
                return;
            }

            // The passed position is ignored: the 80-pixel bar is centred horizontally and sits 80
            // pixels above the bottom edge.
            x      = (main.GameCanvas.screenWidth / 2) - 40;
            y     = main.GameCanvas.screenHeight - 80;

            // Background color
            g.setColor(0x808080);
            g.fillRect(x, y, 80, 2);

            // Foreground color
            g.setColor(0xFFFFFF);
            if (percent > 0) {
                // Filled width scales with percent, e.g. 50 percent gives 40 of the 80 pixels.
                g.fillRect(x, y, (percent * 80) / 100, 2);
            }

            return;
        }
        String timeText = minutes + StringDecoder.decode("");

        // Without full minutes left, only seconds are shown
        if (minutes <= 0) {
            timeText = seconds + StringDecoder.decode("");
        }

        // Later checks override earlier ones: negative minutes, then infinite, each replace the
        // time text.
        if (minutes < 0) {
            timeText = StringDecoder.decode("");
        }

        if (infinite) {
            timeText = StringDecoder.decode("");
        }

        BitmapFont.normal.drawString(g, this.text + StringDecoder.decode("") + timeText, x, y, 0, BitmapFont.borderFont);
    }


    public final void update() {
        now = System.currentTimeMillis();

        // We will update time each second
        if (now - lastTick >= 1000) {
            // Remember when this tick happened
            lastTick = System.currentTimeMillis();
            // Decrement seconds
            seconds--;
            remaining--;

            // Wrap the seconds over into the previous minute
            if (seconds <= 0) {
                // Example: 65 seconds starts as 1 minute 5 seconds; after five ticks, seconds
                // reaches 0, becomes 60, and minutes drops to 0.
                seconds = 60;
                minutes--;
            }

            // Guard against division by zero
            if (totalTime > 0) {
                // For example, 30 remaining of 60 gives 50.
                percent = ((remaining * 100) / totalTime);
            }
        }

        // Non-textual timers leave the game screen list, and finite textual timers leave the
        // notice screen list.
        if ((minutes < 0) && textual == false) {
            GameScreen.countdowns.removeElement(this);
        }

        if ((minutes < 0) && textual == true && infinite == false) {
            NoticeScreen.countdowns.removeElement(this);
        }
    }

    /** The server starts a countdown (NetworkLoader): a plain timer of that many seconds joins the game screen's. */
    public static Countdown start(short seconds) {
        Countdown countdown = new Countdown((short) 0, seconds);
        GameScreen.countdowns.addElement(countdown);
        return countdown;
    }
}
