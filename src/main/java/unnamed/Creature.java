package unnamed;

import java.util.Vector;

/**
 * A creature of the map as the map info lists it: its flags, its kind (an index into types), its levels and
 * power, its place and size, and its name. Kinds 70, 71 and 72 stand for a marker, a gate and a trigger.
 */
public final class Creature {
    /**
     * Shared by every caller; starts empty.
     */
    public static Vector list = new LoggedVector();
    // the kinds of creatures: how fast each moves
    public static Type[] types = new Type[0];
    public byte id;
    public boolean frozen;
    public boolean still;
    public boolean burning;
    public boolean iced;
    public boolean windy;
    public byte kind;
    public byte sys;
    public int hp;
    public byte level;
    public int maxHp;
    public int x;
    public int y;
    public byte status;
    public byte rank;
    public int startX;
    public int startY;
    public boolean solid;
    public int dir;
    public boolean visible;
    /**
     * Neither constructor sets the size, so every creature starts 24 by 24.
     */
    public int w = 24;
    public int h = 24;
    public String name = StringDecoder.decode("");

    /**
     * x and y arrive as shorts and are kept as ints; the template fields keep their defaults here.
     */
    public Creature(byte id, boolean frozen, boolean still, boolean burning, boolean iced, boolean windy, byte kind,
            byte sys, int hp, byte level, int maxHp, short x, short y, byte status, byte rank) {
        this.id = id;
        this.frozen = frozen;
        this.still = still;
        this.burning = burning;
        this.iced = iced;
        this.windy = windy;
        this.kind = kind;
        this.sys = sys;
        this.hp = hp;
        this.level = level;
        this.maxHp = maxHp;
        this.x = x;
        this.y = y;
        this.status = status;
        this.rank = rank;
    }

    // as an NPC template (Piece.templates): its type, the sprite sets of its upper, middle and lower body, and the
    // name it speaks under (none: it does not speak)
    public int type;
    public int upperPart;
    public int middlePart;
    public int lowerPart;
    public String speaker;

    /**
     * The map fields keep their defaults: numbers 0, flags false, size 24 by 24.
     */
    public Creature(String name, int type, int upperPart, int middlePart, int lowerPart, String speaker) {
        this.name = name;
        this.type = type;
        this.upperPart = upperPart;
        this.middlePart = middlePart;
        this.lowerPart = lowerPart;
        this.speaker = speaker;
    }

    /** A kind of creature. */
    public static final class Type {
        public int speed;
    }
}
