package unnamed;

/**
 * The display mode of the options menu: on/off (enabled), or 0/1 in the extended mode, where 1 leaves the scenery
 * undrawn.
 */
public final class ModeSettings {
    public static boolean enabled;
    public static int mode;

    /** The mode takes effect. */
    public static void apply() {
        // Any mode other than 1 draws the scenery.
        main.Config.hideScenery = mode == 1;
    }
}
