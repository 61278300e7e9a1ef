package unnamed;

/**
 * The state of the popups over the game: whether one is open, the newest one, and the local player.
 */
final class GameState {
    static boolean popupOpen;
    static GameMenu currentPopup;
    // the options menu's two on/off options (saved in RMS)
    static boolean primaryOption;
    static boolean secondaryOption;
    private static final GameState state = new GameState();
    // the player's team (null without one): from level 2 the main menu has its entry; the extra entry is on
    Team group;
    boolean extraFeature;

    static GameState current() {
        return state;
    }

    static Entity getPlayer() {
        return Entity.player();
    }
}
