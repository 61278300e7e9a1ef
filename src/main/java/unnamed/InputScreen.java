package unnamed;

/**
 * The phone's own text box for a dialog with one field (on the devices that type there): its title, the caption
 * of its command, whether it is open, and the field that holds what was typed.
 */
public final class InputScreen {
    public String title;
    public String caption;
    public boolean active;
    /**
     * Each screen makes its own field, so that field's constructor reads RMS here.
     */
    public InputField input = new InputField();
}
