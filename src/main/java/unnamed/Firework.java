package unnamed;

import java.util.Vector;

/**
 * A burst of the fireworks (FireworkLauncher): count sparks from (x, y), flying out at even angles with the given speed.
 */
public final class Firework {
    public Vector sparks = new Vector();

    public Firework(int x, int y, int speed, int count) {
        for (int i = 0; i < count; i++) {
            Spark spark = new Spark();
            spark.centerX = x;
            spark.centerY = y;
            // Integer angles spread evenly: count 72 gives steps of 5 degrees, from 0 to 355. A
            // count of 0 makes no sparks.
            spark.angle = i * 360 / count;
            spark.speed = speed;
            sparks.addElement(spark);
        }
    }
}

/**
 * One spark of a burst: its place relative to the burst's centre (offsetY up is positive), the two places before,
 * and its flight (angle in degrees, speed, gravity, one step per interval ms).
 */
final class Spark {
    public int centerX;
    public int centerY;
    public int offsetX;
    public int offsetY;
    public int size = 2;
    /**
     * Slot 0 holds the previous offset and slot 1 the one before that.
     */
    public int[] trailX = new int[2];
    public int[] trailY = new int[2];
    public boolean active = true;
    public long lastTime;
    public long interval = 50L;
    public int time;
    public int angle;
    public int speed;
    public int startX;
    public int startY;
    public float gravity = 0.5F;

    /** A spark: a square of the current colour. */
    public static void draw(Painter g, int x, int y, int size) {
        g.fillRect(x, y, size, size);
    }
}
