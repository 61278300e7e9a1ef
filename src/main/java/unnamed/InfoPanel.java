package unnamed;

/**
 * The panel with the details of what the player has in focus.
 */
public final class InfoPanel {
    public static boolean visible;

    /**
     * The flag is static, so this hides the panel wherever it is drawn.
     */
    public static void hide() {
        visible = false;
    }
}
