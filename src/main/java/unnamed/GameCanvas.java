/*
 * Full-screen canvas base that maps pointer events to logical coordinates by dividing by
 * Painter.scale and drives a frame loop: each frame calls the subclass's tick, repaints, flushes
 * PendingQueue, waits for the paint with serviceRepaints, then sleeps off the rest of the frame
 * budget. The loop keeps going until the static running flag is cleared.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import main.GameMidlet;

public abstract class GameCanvas extends Canvas implements Runnable {
    public static boolean running;
    public static final float DEFAULT_SCALE = 2.0f;
    public static float scale = DEFAULT_SCALE;

    public static void show(GameMidlet midlet) {
        Display.getDisplay(midlet).setCurrent(main.GameCanvas.canvas);
    }

    public GameCanvas() {
        setFullScreenMode(true);
        Painter.scale = 1;
    }

    /**
     * Ceiling division of the width by Painter.scale, so a partial cell still counts: width 241 at
     * scale 2 gives 120 + 1 = 121.
     */
    public final int columns() {
        int width = super.getWidth();
        return width / Painter.scale
                + (width % Painter.scale == 0 ? 0 : 1);
    }

    public final int rows() {
        int height = super.getHeight();
        return height / Painter.scale
                + (height % Painter.scale == 0 ? 0 : 1);
    }

    protected final void pointerDragged(int x, int y) {
        int factor = pixelScale();
        onDrag(x / factor, y / factor);
    }

    protected final void pointerPressed(int x, int y) {
        int factor = pixelScale();
        onPress(x / factor, y / factor);
    }

    protected final void pointerReleased(int x, int y) {
        int factor = pixelScale();
        onRelease(x / factor, y / factor);
    }

    /**
     * Falls back to 1 so a zero or negative scale can never divide pointer coordinates by zero.
     */
    private int pixelScale() {
        return Painter.scale <= 0
                ? 1
                : Painter.scale;
    }

    /** Connects the session, with Protocol taking its messages.  */
    protected static void openSession(String host, int port) {
        Session.getInstance().handler = Protocol.getInstance();
        Session.getInstance().connect(host, port);
    }

    protected abstract void onDrag(int x, int y);

    protected abstract void onPress(int x, int y);

    protected abstract void onRelease(int x, int y);

    protected abstract void tick();

    public void run() {
        running = true;

        while (running) {
            long start = Clock.now();
            tick();
            repaint();
            PendingQueue.flush();
            serviceRepaints();
            long elapsed = Clock.now() - start;
            try {
                // 16 ms frame budget, shortened as the scale grows
                long budget = (long) (16L / Math.max(0.01f, scale));
                if (scale <= 0.0f) {
                    Thread.sleep(1000L);
                } else {
                    Thread.sleep(Math.max(1L, budget - elapsed));
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }
}
