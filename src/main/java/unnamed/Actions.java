package unnamed;

/**
 * The helpers' repeating task, started and stopped from the tools menu (entry 3, labelled with its state):
 * each second it goes on with auto-travel (Route) and runs the helpers that are on (Alert's auto-add, Monitor).
 */
public final class Actions {
    private static final LoopTask task = new LoopTask() {
        protected int getDelay() {
            // Waits 1000 ms between steps, so each helper runs about once a second.
            return 1000;
        }

        protected void step() {
            Route.getInstance().update();
            Alert.trackEntity();
            Monitor.update();
        }
    };

    /** Whether the task runs. */
    public static boolean isRunning() {
        return task.isRunning();
    }

    /** Starts the task, or stops it when it runs. */
    public static void toggle() {
        // The task is made the current thread task before its running state is flipped.
        ThreadTask.instance = task;
        LoopTask.setRunning(!task.isRunning());
    }

    // the travel screen's skip command and the answers of its question (hidden)
    public static String skip = StringDecoder.decode("");
    public static String yes = StringDecoder.decode("");
    public static String no = StringDecoder.decode("");
}
