/*
 * Runs a ThreadTask's execute on the new thread, which then enters loop.
 */
package unnamed;

// Runnable trampoline for ThreadTask
class ThreadTaskRunner implements Runnable {
    private final ThreadTask task;

    ThreadTaskRunner(ThreadTask task) {
        this.task = task;
    }

    public void run() {
        task.execute();
    }
}
