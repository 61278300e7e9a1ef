package unnamed;

/*
 * Targets that the map-objects branch brings (Sprite, Countdown): these two stand in for them on this branch only
 * and go when that branch is merged. Packet is then Sprite under the name the character message gives it
 * (an alias subclass); Countdown.start(seconds) is then a member of Countdown.
 */

/** An effect sprite that follows a character (id, owner, mode, repeats, cycle, layer; state 5: it follows). */
class Packet {
    public int id;
    public Entity owner;
    public int mode;
    public int repeat;
    public int cycle;
    public byte layer;
    public int state;

    Packet(int id, Entity owner, int mode, int repeat, int cycle, byte layer) {
        this.id = id;
        this.owner = owner;
        this.mode = mode;
        this.repeat = repeat;
        this.cycle = cycle;
        this.layer = layer;
    }
}

/** The countdown the server starts (NetworkLoader): when it ends. */
final class Countdown {
    static long endTime;

    static void start(short seconds) {
        endTime = Clock.now() + seconds * 1000L;
    }
}
