package unnamed;

/**
 * The state of the popups over the game: whether one is open, the newest one, and the local player.
 */
final class GameState {
    static boolean popupOpen;
    static GameMenu currentPopup;
    // the state in play and the one kept (DataLoader's state, session and config)
    static final GameState current = new GameState();
    static final GameState saved = new GameState();

    static Entity getPlayer() {
        return Entity.player();
    }
}
