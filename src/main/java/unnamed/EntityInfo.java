package unnamed;

/**
 * What kind of character an entity is: for the NPCs, its template number (level).
 */
public final class EntityInfo {
    public int level;

    public EntityInfo(int level) {
        this.level = level;
    }
}
