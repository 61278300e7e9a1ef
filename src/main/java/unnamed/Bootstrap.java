package unnamed;

/**
 * What the game's hooks need before the first frame on a map (DataLoader.initAll): the helper toggles from RMS
 * and the sounds.
 */
final class Bootstrap {
    /**
     * Screens load first, then the sounds load before Sound.init runs.
     */
    static void start() {
        Screens.load();
        Sound.load();
        Sound.init();
    }
}
