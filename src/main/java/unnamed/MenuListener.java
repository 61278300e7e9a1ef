package unnamed;

/**
 * A layer that takes its commands' ids and arguments (BaseMenu hands them over from handleAction).
 */
public interface MenuListener {
    /**
     * Gets the id and argument the command was built with.
     */
    void handleEvent(int id, Object arg);
}
