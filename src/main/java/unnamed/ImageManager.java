package unnamed;

import java.util.Vector;

/**
 * The images the client still has to get from the server: sprite numbers and cache names, each asked for
 * once, in order. The sender takes them with next(); a number stays known (isLoaded) once asked for.
 */
final class ImageManager {
    private static ImageManager instance;
    private final Vector queue = new Vector();
    private final Vector known = new Vector();

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public synchronized void requestLoad(int id) {
        Integer key = new Integer(id);
        // Numbers are checked against known, which is never emptied, so each number is queued once
        // only, even after next() has taken it.
        if (!known.contains(key)) {
            known.addElement(key);
            queue.addElement(key);
        }
    }

    public synchronized void requestLoad(String name) {
        // Names are checked only against the queue, so a name can be queued again after next() has
        // taken it. A null name is ignored.
        if (name != null && !queue.contains(name)) {
            queue.addElement(name);
        }
    }

    /**
     * True from the moment a number is requested, not when its image arrives.
     */
    public synchronized boolean isLoaded(int id) {
        return known.contains(new Integer(id));
    }

    /** The next request (an Integer sprite number or a String name), or null when none is waiting. */
    public synchronized Object next() {
        if (queue.isEmpty()) {
            return null;
        }
        // First in, first out: the oldest request comes first.
        Object request = queue.elementAt(0);
        queue.removeElementAt(0);
        return request;
    }

    /** A request for an effect's missing data, under the name the effects give it. */
    public void add(short id) {
        // The short widens to an int, so it joins the numeric requests and is asked for only once.
        requestLoad(id);
    }
}
