package unnamed;

/**
 * The front of the game screen (GameScreen.front): per class, the three skills on its keys (keySkills, set by the
 * character message).
 */
public final class QuickBar {
    /**
     * Indexed [class][key]: eight classes, three keys each, zero until set.
     */
    public final short[][] keySkills = new short[8][3];

}
