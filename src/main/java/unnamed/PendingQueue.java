/*
 * Queues commands in a shared static Vector for later running in the order they were added.
 */
package unnamed;

import java.util.Vector;

// Queue of deferred commands
public class PendingQueue {
    private static final Vector pending = new Vector();

    public static void add(Task command) {
        pending.addElement(command);
    }

    // Run and remove all queued commands
    public static void flush() {
        while (!pending.isEmpty()) {
            Task command = (Task) pending.firstElement();
            // Removed before running, so commands added during a flush also run in that flush.
            pending.removeElementAt(0);
            if (command != null) {
                command.execute();
            }
        }
    }
}
