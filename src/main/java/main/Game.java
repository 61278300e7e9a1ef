package main;

/**
 * The name that part of the game gives the canvas and its state (main.GameCanvas).
 */
public final class Game extends GameCanvas {

    private Game() {
    }
}
