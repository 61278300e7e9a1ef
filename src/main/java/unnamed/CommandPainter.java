package unnamed;

import main.GameCanvas;

/**
 * Draws a popup's commands at the bottom of the screen: left, centre and right; a command that has no place yet
 * takes its slot's.
 */
final class CommandPainter {
    static void paint(Painter g, MenuItem left, MenuItem center, MenuItem right) {
        MenuItem[] commands = {left, center, right};
        for (int i = 0; i < 3; ++i) {
            MenuItem c = commands[i];
            if (c != null) {
                // A command still at (0, 0) counts as unplaced. On a 240-wide screen with 60-wide
                // commands, i = 0, 1, 2 gives x = 0, 90, 180.
                if (c.x == 0 && c.y == 0) {
                    c.x = i * (GameCanvas.screenWidth - c.width) / 2;
                    c.y = GameCanvas.screenHeight - c.height - 2;
                }
                c.paint(g);
            }
        }
    }
}
