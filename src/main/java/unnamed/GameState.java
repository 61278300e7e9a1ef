package unnamed;

/**
 * The state of the popups over the game: whether one is open, the newest one, and the local player.
 */
final class GameState {
    static boolean popupOpen;
    static GameMenu currentPopup;

    static Entity getPlayer() {
        return Entity.player();
    }
}
