package unnamed;

/**
 * A short-lived effect on the map (dust, smoke, flame): its kind, place, speed and the frames it has left.
 */
public final class Particle {
    public int kind;
    public int x;
    public int y;
    public int speedX;
    public int speedY;
    public int life;

    public Particle(int kind, int x, int y, int life, int speedX, int speedY) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        // Stored at four times the given life; for example, 10 becomes 40 frames. Note that life
        // comes before the speeds in the arguments.
        this.life = life * 4;
        this.speedX = speedX;
        this.speedY = speedY;
    }
}
