package unnamed;

/**
 * Takes a command's id and argument: the one callback of the menu entries and the settings lists.
 */
public interface Callback {

    /**
     * The id names the command; arg is passed on as given.
     */
    void onEvent(int id, Object arg);
}
