package unnamed;

/**
 * A panel that takes its commands' ids and arguments as onCommand (Panel hands them over from handleAction).
 */
public interface CommandHandler {
    /**
     * command is the id from the panel's action; arg is handed over unchanged.
     */
    void onCommand(int command, Object arg);
}
