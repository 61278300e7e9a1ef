package unnamed;

/**
 * A short white flash over the map (the player's HP or MP went up): it fades over a few frames.
 */
final class ScreenFlash {
    static int frames;

    static void trigger() {
        frames = 4;
    }

    static void update() {
        if (frames > 0) {
            frames--;
        }
    }

    static void paint(Painter g) {
        if (frames > 0) {
            g.setColor(0xFFFFFF);
            // trigger() gives four frames. Every second row is drawn, and the starting row
            // switches each frame as frames counts down.
            for (int y = frames % 2; y < main.GameCanvas.screenHeight; y += 2) {
                g.drawLine(0, y, main.GameCanvas.screenWidth, y);
            }
        }
    }
}
