package unnamed;

/**
 * Takes a command's id and argument: the one callback of the commands (MenuItem), screens and fields.
 */
public interface ActionHandler {

    /**
     * id picks the command and arg carries its value, which may be null.
     */
    void handleAction(int id, Object arg);
}
