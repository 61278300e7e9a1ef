package unnamed;

/**
 * A character on the map; player() is the local one.
 */
public class Entity {
    private static final Entity localPlayer = new Entity();
    public int level;
    // 0, 1 or 2: which of the three home planets the player comes from
    public byte gender;
    public Slot[] slots = new Slot[0];
    public Progress stats = new Progress();
    public int x;
    public int y;
    public EntityInfo info;
    // the name of the task the player is doing now
    public String activeName;

    // the name over the character, its kind (5: the kind the helpers watch), whether it is drawn, and its
    // respawn countdown (below 0 when it stands on the map)
    public String name = StringDecoder.decode("");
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
        if (!companions.contains(entity)) {
            companions.addElement(entity);
        }
    }

    public static Entity player() {
        return localPlayer;
    }
}
