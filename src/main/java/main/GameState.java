package main;

/**
 * The state the character message fills (unnamed.PacketHandler): the NPC menu (state) and the count of items.
 */
public final class GameState {
    public static final unnamed.NpcMenu state = new unnamed.NpcMenu();

    /**
     * Only static state; never instantiated.
     */
    private GameState() {
    }
}
