package unnamed;

/**
 * A screen that runs for a while on its own (the travel between planets): start() shows it with its command under
 * the left soft key, tick() runs each frame, stop() ends it. While one runs, the panels take no input.
 */
public abstract class Scene extends BaseScreen implements ActionHandler {
    public static boolean running;
    // the command the scene offers (none: null)
    public MenuItem command;

    /**
     * running stays true until stop(); meanwhile the panels take no input.
     */
    public void start() {
        running = true;
        show();
    }

    public void tick() {
        // Set again each frame, so a command changed mid-scene shows next tick.
        leftCommand = command;
    }

    public void stop() {
        running = false;
        leftCommand = null;
    }

    /**
     * Final, so subclasses change tick(), not update().
     */
    public final void update() {
        tick();
    }

    public void paint(Painter g) {
        paintCommands(g);
    }

    public void handleEvent(int id, Object arg) {
    }

    public final void handleAction(int id, Object arg) {
        handleEvent(id, arg);
    }
}
