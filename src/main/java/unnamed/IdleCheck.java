package unnamed;

import java.util.Vector;

public class IdleCheck {

    private static long lastTime = 0;
    private final static byte LEVEL = 5;

//Properties

    /**
     * Determines whether 300000 ms have passed since the
     * last restart.
     *
     * @return true if idle time has been reached
     */
    public static boolean isIdle() {
        long elapsed = Clock.now() - lastTime;
        return elapsed >= 300000L;
    }

    /**
     * Determines whether any task of kind 1 is still below
     * its limit and is not the session's active one.
     *
     * @return true if pending tasks exist
     */
    public static boolean hasPending() {
        for(int index = 0; index < LimitedTask.items.size(); index++) {
            LimitedTask item = (LimitedTask)LimitedTask.items.elementAt(index);
            boolean repeatable = item.kind == 1;
            if(repeatable && item.count < item.limit &&
                    !item.name.equals(Entity.player().activeName)) {
                return true;
            }
        }
        return false;
    }

//Methods

    /**
     * Posts event 1 and records the restart time.
     */
    public static void restart() {
        Scheduler.timer().post(1, null, -1);
        lastTime = Clock.now();
    }

    /**
     * Dispatches the payload of every pending task.
     */
    public static void flush() {
        Vector candidates = pending();
        for(int index = 0; index < candidates.size(); index++) {
            LimitedTask item = (LimitedTask)candidates.elementAt(index);
            PendingQueue.add(item.payload);
        }
    }

    /**
     * Collects all tasks that still require execution.
     *
     * @return list of pending tasks
     */
    private static Vector pending() {
        Vector list = new Vector();
        for(int index = 0; index < LimitedTask.items.size(); index++) {
            LimitedTask item = (LimitedTask)LimitedTask.items.elementAt(index);
            boolean repeatable = item.kind == 1;
            if(repeatable && item.count < item.limit
                    && !item.name.equals(Entity.player().activeName)) {
                list.addElement(item);
            }
        }
        return list;
    }

}
