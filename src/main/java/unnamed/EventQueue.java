/*
 * Buffers posted messages in a vector and, on its own thread, hands them oldest first to
 * Session.handle, polling every 10 ms while the owner's running flag holds; nothing is drained
 * until the owner's ready flag is set.
 */
package unnamed;

import java.util.Vector;

final class EventQueue implements Runnable {

    private final Vector events;
    private Session owner;
    
    public EventQueue(final Session owner) {
        this.owner = owner;
        this.events = new Vector();
    }
    
    public final void post(final Message message) {
        this.events.addElement(message);
    }
    
    public final void run() {
        while (this.owner.running) {
            try {
                // drain queued messages only while the owner is ready
                if (this.owner.ready) {
                    while (this.events.size() > 0) {
                        final Message message = (Message)this.events.elementAt(0);
                        // Removed before handling, so a message whose handler throws is logged by
                        // the outer catch and not handled again.
                        this.events.removeElementAt(0);
                        Session.handle(this.owner, message);
                    }
                }
                try {
                    Thread.sleep(10L);
                }
                catch (Exception ex) {}
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static Vector getEvents(final EventQueue queue) {
        return queue.events;
    }
}
