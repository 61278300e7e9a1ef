package unnamed;

/**
 * Takes the text typed into a panel's row, with the name the row was opened under.
 */
public interface Submittable {

    /**
     * text is what was typed; name is the one the row was opened under.
     */
    void submit(String text, String name);
}
