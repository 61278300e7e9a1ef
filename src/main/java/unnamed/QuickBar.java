package unnamed;

/**
 * The front of the game screen (GameScreen.front): per class, the three skills on its keys (keySkills, set by the
 * character message), and the log of what happened (a notice of a kind).
 */
public final class QuickBar {
    public final short[][] keySkills = new short[8][3];

    public void log(String text, int kind) {
        Ui.display.show(text, kind);
    }
}
