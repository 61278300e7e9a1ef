package unnamed;

/**
 * Told when a button made with (text, listener) is activated.
 */
public interface ClickListener {

    /**
     * Takes no argument: the listener knows only its own button.
     */
    void onClick();
}
