package unnamed;

/**
 * The game timer: events posted by id with an argument and a delay in ms (below 0: at once), kept in order
 * of posting until taken, and commands dispatched to run with the next frame.
 */
public final class Scheduler {
    private static final Scheduler timer = new Scheduler();
    public final LoggedVector ids = new LoggedVector();
    public final LoggedVector args = new LoggedVector();
    public final LoggedVector dueTimes = new LoggedVector();

    public static Scheduler timer() {
        return timer;
    }

    public void post(int id, Object arg, int delay) {
        ids.addElement(new Integer(id));
        args.addElement(arg);
        dueTimes.addElement(new Long(Clock.now() + Math.max(0, delay)));
    }

    public void dispatch(Task command) {
        PendingQueue.add(command);
    }
}
