package unnamed;

/**
 * The game timer: the ids of the events posted (an argument and a delay in ms come with each), in order of
 * posting.
 */
public final class Scheduler {
    private static final Scheduler timer = new Scheduler();
    /**
     * Grows by one id per post, in call order; nothing here removes one.
     */
    public final LoggedVector ids = new LoggedVector();

    public static Scheduler timer() {
        return timer;
    }

    public void post(int id, Object arg, int delay) {
        ids.addElement(new Integer(id));
    }
}
