package unnamed;

/**
 * The state of the popups over the game: whether one is open and the newest one.
 */
final class GameState {
    static boolean popupOpen;
    static GameMenu currentPopup;
    // the options menu's two on/off options (saved in RMS)
    static boolean primaryOption;
    static boolean secondaryOption;
    // the player's team (null without one): from level 2 the main menu has its entry; the extra entry is on
    Team group;
    boolean extraFeature;

    /**
     * Always returns the state in play, never the saved one.
     */
    static GameState current() {
        return current;
    }
    // the state in play and the one kept (DataLoader's state, session and config)
    static final GameState current = new GameState();
    static final GameState saved = new GameState();
}
