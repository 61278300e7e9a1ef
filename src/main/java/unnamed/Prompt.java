package unnamed;

/**
 * A question asked in the panel where text is typed: its title, its hint, the line typed into, whether it is open,
 * and the panel that shows it.
 */
public final class Prompt {
    public String title;
    public String hint;
    /**
     * Made with the prompt and final, so the typed line is never null.
     */
    public final InputRow input = new InputRow();
    public boolean open;
    public Screen screen;
}
