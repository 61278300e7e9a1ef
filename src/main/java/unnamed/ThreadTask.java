package unnamed;

// Singleton task run on its own thread
public abstract class ThreadTask {
    public static ThreadTask instance;
    protected Thread thread;
    protected volatile boolean active;

    // Throws if no instance has been set
    public static ThreadTask getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    protected static void setInstance(ThreadTask task) {
        instance = task;
    }

    public boolean isRunning() {
        return thread != null && thread.isAlive();
    }

    // Body run on the task thread
    protected abstract void loop();

    public void start() {
        if (isRunning()) {
            stop();
            // the old loop ends before the new one starts
            try {
                if (thread != null) thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        active = true;
        execute();
    }

    public void stop() {
        active = false;
    }

    // Spawns the task thread, or runs the loop when already on it
    protected void execute() {
        if (Thread.currentThread() != thread) {
            thread = new Thread(new ThreadTaskRunner(this));
            thread.start();
            return;
        }
        if (active) {
            loop();
        }
    }
}
