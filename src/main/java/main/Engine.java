package main;

/**
 * The name that the NPCs and the drops give the canvas and its state (main.GameCanvas), with the switch that
 * leaves out the extra effects (sparkle orbits, particles) on slow phones.
 */
public final class Engine extends GameCanvas {
    public static boolean reducedEffects;

    private Engine() {
    }
}
