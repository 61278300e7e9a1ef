package unnamed;

import java.util.Vector;

/**
 * The effects playing on the map: each moves by its speed and goes when its frames are over.
 */
public final class Effects {
    public static Vector list = new LoggedVector();

    public static void add(Particle particle) {
        list.addElement(particle);
    }

    /** An effect of a kind at (x, y), for a number of rounds, rising (1) or not (0). */
    public static void spawn(int kind, int x, int y, int rounds, int rising) {
        // Rising is negated, so 1 passes -1 and 0 passes 0.
        add(new Particle(kind, x, y, rounds, 0, -rising));
    }

    public static void update() {
        // Walks backwards so that removing element i does not shift the effects still to be
        // visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            Particle p = (Particle) list.elementAt(i);
            p.x += p.speedX;
            p.y += p.speedY;
            // Life is counted down before the test, so an effect spawned with 4 rounds survives 3
            // updates and goes on the 4th.
            if (--p.life <= 0) {
                list.removeElementAt(i);
            }
        }
    }

    public static void paint(Painter g) {
        g.setColor(0xC0C0C0);
        for (int i = 0; i < list.size(); i++) {
            Particle p = (Particle) list.elementAt(i);
            // A 3x3 square centred on the effect's position.
            g.fillRect(p.x - 1, p.y - 1, 3, 3);
        }
    }

    /** An effect that does not rise. */
    public static void spawn(int kind, int x, int y, int rounds) {
        spawn(kind, x, y, rounds, 0);
    }
}
