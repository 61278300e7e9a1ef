package unnamed;

/**
 * A character on the map; player() is the local one.
 */
public class Entity {
    private static final Entity localPlayer = new Entity();
    public int level;

    public static Entity player() {
        return localPlayer;
    }
}
