package unnamed;

import java.util.Vector;

/**
 * Where the deferred commands land: the ids of the transactions already handled, whether that list changed
 * since it was saved, and the commands run so far in order.
 */
public final class Controller {
    private static final LoggedVector handledIds = new LoggedVector();
    public static final LoggedVector commands = new LoggedVector();
    public static boolean changed;

    /**
     * Returns the list itself, not a copy.
     */
    public static Vector getHandledIds() {
        return handledIds;
    }

    public static void setChanged(boolean value) {
        changed = value;
    }

    /**
     * Commands stay in the order they ran; nothing here removes them.
     */
    private static void handle(Object command) {
        commands.addElement(command);
    }

    /**
     * Each task is recorded as its letter, A to H.
     */
    public static void handleTaskA() { handle(new Character('A')); }
    public static void handleTaskB() { handle(new Character('B')); }
    public static void handleTaskC() { handle(new Character('C')); }
    public static void handleTaskD() { handle(new Character('D')); }
    public static void handleTaskE() { handle(new Character('E')); }
    public static void handleTaskF() { handle(new Character('F')); }
    public static void handleTaskG() { handle(new Character('G')); }
    public static void handleTaskH() { handle(new Character('H')); }

    /**
     * Values are boxed as Byte and Short, so they stay apart from the Character tasks.
     */
    public static void handleByte(byte value) {
        handle(new Byte(value));
    }

    public static void handleShort(short value) {
        handle(new Short(value));
    }

    private static final Controller instance = new Controller();

    public static Controller get() {
        return instance;
    }

    /** What was handled changed and is to be saved (the grid chooser picked another entry). */
    public void refresh() {
        setChanged(true);
    }
}
