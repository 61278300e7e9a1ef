package unnamed;

/**
 * A deferred command, queued and run once by PendingQueue.
 */
public interface Task {

    /**
     * Runs the command once; the return value's meaning is left to the implementation.
     */
    Object execute();
}
