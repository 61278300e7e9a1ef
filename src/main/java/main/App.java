package main;

/**
 * The name that the settings and the tools menu give the canvas and its state (main.GameCanvas).
 */
public final class App extends GameCanvas {

    private App() {
    }

    public static void log(Object message) {
        unnamed.Debug.log(message);
    }
}
