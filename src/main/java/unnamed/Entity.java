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

    public static Entity player() {
        return localPlayer;
    }
}
