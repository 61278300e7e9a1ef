package main;

/**
 * The name that the recharge dialog (unnamed.Recharge) gives the canvas and its state (main.GameCanvas).
 */
public final class App extends GameCanvas {

    /**
     * Never instantiated: the class serves only as a name.
     */
    private App() {
    }
}
