package unnamed;

// Task that repeats a step with a delay between steps
public abstract class LoopTask extends ThreadTask {
    private boolean running;

    @Override
    public boolean isRunning() {
        return running;
    }

    protected static void onSetInstance(ThreadTask task) {
    }

    // Delay between steps in ms
    protected abstract int getDelay();

    protected void loop() {
        while (this.running && this.active) {
            step();
            try {
                Thread.sleep(getDelay());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void step();

    // null toggles; true starts; false stops
    public void setRunning(Boolean value) {
        if (value == null) {
            running = !running;
        } else {
            running = value;
        }
        if (running) {
            start();
        } else {
            stop();
        }
    }

    public static void setRunning(boolean on) {
        ((LoopTask) ThreadTask.getInstance()).setRunning(new Boolean(on));
    }
}
