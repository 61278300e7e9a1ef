package unnamed;

import java.util.Vector;

/**
 * A character on the map; player() is the local one.
 */
public class Entity {
    /**
     * Created when the class loads; player() always returns this same instance.
     */
    private static final Entity localPlayer = new Entity();
    public int level;
    // 0, 1 or 2: which of the three home planets the player comes from
    public byte planet;
    public Slot[] slots = new Slot[0];
    public Progress stats = new Progress();
    public int x;
    public int y;
    public EntityInfo info;
    // the name of the task the player is doing now
    public String activeName;
    public int id;
    public int charId;
    public String name = StringDecoder.decode("");
    // where the player appears on the map, where he was, which way he faces (1 right, -1 left) and the map he is on
    public int spawnX;
    public int spawnY;
    public int lastX;
    public int lastY;
    public int direction = 1;
    public int mapId;
    public int zoneId;
    public int areaId;
    public int mapStyle;
    // the figure that stands for him on the map
    public Entity player;
    public Version version = Version.CLIENT;
    public int state;
    public int status;
    public int activity;
    public int speedX;
    public int velocityY;
    public boolean movingUp;
    // true while he rides a ship (Ship sets it as he boards and clears it as he gets off)
    public boolean visible = true;
    public boolean busy;
    public int look;
    public int effectType;
    public boolean effectShown;
    public byte statusValue;
    public java.util.Vector items = new LoggedVector();
    public Object focusedNpc;
    public Object focusedMob;
    public Object focusedChar;
    public Object focusedItem;
    public Object skillTarget;
    public Object pendingAction;
    // his class's group of the skill table
    public Group skills;
    public static String lastMessage = StringDecoder.decode("");
    public static boolean waiting;
    public static boolean locked;
    public static boolean loadingMap;
    // the player left the map in a ship
    public static boolean exited;
    // per animation, per step, the frame indices of the body parts
    public static int[][][] animations = {{{0}}};

    // the name over the character, its kind (5: the kind the helpers watch), whether it is drawn, and its
    // respawn countdown (below 0 when it stands on the map)
    public int type;
    public boolean hidden;
    public boolean invisible;
    public int timer = -1;
    public boolean dead;
    // the characters the player took along (auto-add)
    public LoggedVector companions = new LoggedVector();
    // the character the player has chosen
    public Entity target;

    /** Takes the character along, once. */
    public void add(Entity entity) {
        // Entity does not override equals here, so this checks identity and the same character is
        // never listed twice.
        if (!companions.contains(entity)) {
            companions.addElement(entity);
        }
    }

    public static Entity player() {
        return localPlayer;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Standing, at rest. */
    public void resetPose() {
        // State 1 is the one isIdle tests for.
        state = 1;
        speedX = 0;
        velocityY = 0;
    }

    /** Back on the map after the map changed: at rest and seen. */
    public void reset() {
        resetPose();
        // Unlike resetPose, this also sets visible back to true.
        visible = true;
    }

    // what the character message (PacketHandler) says of a character: its class, score, rank, team (0: none),
    // level progress, hit and mana points, the local player's money (coins, gems, locked coins, and the shop money
    // of the item updates) with their texts, the three slot lists, the body parts drawn (-1: the class's own),
    // the skills learned (templates) and the effects on it (sprites that follow it), the third coordinate, the
    // spot where the floating texts start (posX, posY: where it is drawn) and the figure's height
    public int classId;
    public int score;
    public byte rank;
    public byte teamFlag;
    public long timeStamp;
    public long time;
    public int levelPercent;
    public Group classInfo;
    public Vector learnedSkills = new LoggedVector();
    public Vector effects = new LoggedVector();
    public long hp;
    public long mp;
    public long maxHp;
    public long maxMp;
    public long coins;
    public int gems;
    public int lockedCoins;
    public String coinsText = StringDecoder.decode("");
    public String lockedCoinsText = StringDecoder.decode("");
    public String gemsText = StringDecoder.decode("");
    public short money;
    public Slot[] extraSlots = new Slot[0];
    public Slot[] lastSlots = new Slot[0];
    public short headPart = -1;
    public short bodyPart = -1;
    public short legPart = -1;
    public int z;
    public int posX;
    public int posY;
    public int height = 24;
    public int pose;
    public String text = StringDecoder.decode("");
    public String nameTag = StringDecoder.decode("");
    public boolean flag;
    // a character it has picked (sub: the one it fights, -2: none and flagB set), its mark and the level of the
    // effect around it (201 and above: a sprite follows it)
    public int sub;
    public boolean flagB;
    public byte mark;
    public int effectLevel;
    // what the target is (kind) and which way it faces (dir); the last value the NPC menu gave the chosen character
    public int kind;
    public int dir;
    public short lastValue;
    // the chosen character, the open NPC menu with the object it was opened on and its target, and the selection
    public Entity selectedChar;
    public Object menu;
    public Entity menuItem;
    public Object menuTarget;
    public Object selection;
    // the storage and the item being used (item updates, NetworkLoader)
    public Vector storedItems = new LoggedVector();
    public GameItem currentItem;
    // the items the player carries; the codes and values of his fields
    public static Vector inventory = new LoggedVector();
    public static short[] codes = new short[0];
    public static short[] values = new short[0];

    public void setName(String name) {
        this.name = name;
    }

    /** The respawn countdown and the timed state are over. */
    public void clearTimers() {
        // -1 is the starting value, the one that marks a character standing on the map.
        timer = -1;
        time = 0;
    }

    /** The slot lists are read again: the parts drawn go back to the class's own until an item says otherwise. */
    public void loadSlots() {
        // Only the body and the legs go back; the head part keeps its value.
        resetBody();
        resetLeg();
    }

    /** A class's own head, body and legs: three parts per home planet. */
    public void resetHead() {
        // The planet picks the triple: planet 0 gives head 0, body 1 and legs 2, while planet 2
        // gives 6, 7 and 8.
        headPart = (short) (planet * 3);
    }

    public void resetBody() {
        bodyPart = (short) (planet * 3 + 1);
    }

    public void resetLeg() {
        legPart = (short) (planet * 3 + 2);
    }

    /** A sprite that follows the character (PacketHandler, effect level 201 and above). */
    public void addEffect(Object sprite) {
        effects.addElement(sprite);
    }

    /** The effect goes down below 201: the sprites that followed it (the effects from first on, below last) go. */
    public void removeEffects(int first, int last) {
        // Runs from min(last, size) - 1 down to first. A last past the end is clipped, and a first
        // at or past the end removes nothing. With size 5, first 2 and last 10, it removes 4, 3
        // and 2. First must be 0 or more.
        for (int i = Math.min(last, effects.size()) - 1; i >= first; i--) {
            effects.removeElementAt(i);
        }
    }

    public boolean isVisible() {
        // All three flags must agree: visible must be set, and hidden and invisible must both be
        // clear.
        return visible && !hidden && !invisible;
    }

    /** Nothing chosen any more. */
    public void clearFocus() {
        // Menu, menuItem, menuTarget, skillTarget and selection keep their values.
        target = null;
        focusedNpc = null;
        focusedMob = null;
        focusedChar = null;
        focusedItem = null;
        selectedChar = null;
    }
    // a mob on the map (Monster): its kind and type, the times it comes and goes, its health, half its size, where it
    // stands on the ground, the step it falls or is pushed by, the unit it goes for, and how it is drawn
    public int typeId;
    public long startTime;
    public long endTime;
    public int health = 100;
    public int maxHealth;
    public int halfWidth;
    public int halfHeight;
    public int groundY;
    public int speedY;
    public int phase = -1;
    public int blocked;
    public Unit segment;
    public boolean hasTarget;
    public short targetDirection;
    public boolean mirrored;
    public boolean acting;
    public int cooldown;
    public int pending;
    public int drawX;
    public int drawY;
    public javax.microedition.lcdui.Image healthFillImage;
    // gone from its object list (SpriteList)
    public boolean removed;
    // where the effects attached to the character stand, its body-part animation and whether it is flipped
    public int offsetX;
    public int offsetY;
    public int index;
    public int flipped;
    // the steps of the player's current quest (the target's cells), his zone, and the NPC he has selected
    public Object[] cells = new Object[0];
    public Zone zone = new Zone();
    public Piece selected;

    /** A new mob: at full health, its ground under it. */
    public void initialize() {
        // MaxHealth must be set first; otherwise health becomes 0 rather than keeping its default
        // of 100.
        health = maxHealth;
        // The current y becomes the ground, so y must be set before this call.
        groundY = y;
        speedY = 0;
        blocked = 0;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public int getTop() {
        return y;
    }

    public int getWidth() {
        // The stored values are halves, so halfWidth 12 gives a width of 24.
        return halfWidth << 1;
    }

    public int getHeight() {
        return halfHeight << 1;
    }

    /** A character pushed back comes to rest (a mob, Monster, stops its push). */
    public void checkState() {
    }

    public boolean isIdle() {
        return state == 1;
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    /** One tick of a character on the map: the effects attached to it follow it. */
    public void tick() {
        offsetX = x;
        offsetY = y;
    }

    /** A character with frames of its own draws them (an NPC with frames != 0); a plain one has none. */
    public void process(Painter g) {
    }

    /** An attached effect is over: the character goes back to its pose (index) and forgets the effect (id). */
    public void reset(int index, int id) {
        this.index = index;
        // Index is set whatever the id is; only a matching id clears effectShown.
        if (effectType == id) {
            effectShown = false;
        }
    }
}
