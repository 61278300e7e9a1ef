package unnamed;

import main.Game;

public final class Scroller
{
    private static int x;
    private static int wait;
    private static int strWidth;
    private static boolean bouncing;
    private static String oldStr;

    static {
        Scroller.oldStr = Strings.text("");
    }

    public static void reset() {
        Scroller.x = 0;
        Scroller.wait = 0;
        Scroller.bouncing = false;
    }

    public static void draw(final Painter g, final String msg, final int xPos, final int yPos, final int width, final int height, final BitmapFont ttf) {
        if (Scroller.strWidth != ttf.measure(msg) || !Scroller.oldStr.equals(msg)) {
            Scroller.oldStr = msg;
            Scroller.strWidth = ttf.measure(msg);
            Scroller.bouncing = false;
            Scroller.x = 0;
            Scroller.wait = 0;
        }
        g.clip(xPos, yPos, width, height);
        if (Scroller.strWidth > width) {
            ttf.drawText(g, msg, xPos - Scroller.x, yPos, 0);
        } else {
            ttf.drawText(g, msg, xPos + width / 2, yPos, 2);
        }
        Game.render(g);
        if (Scroller.strWidth > width) {
            if (!Scroller.bouncing) {
                if (++Scroller.wait > 50) {
                    Scroller.x += 1;
                    if (Scroller.x >= Scroller.strWidth) {
                        Scroller.wait = 0;
                        Scroller.x = -width + 30;
                        Scroller.bouncing = true;
                    }
                }
            } else {
                if (Scroller.x < 0) {
                    final int brakePoint = width + Scroller.x;
                    Scroller.x += brakePoint >> 1;
                }
                if (Scroller.x > 0) {
                    Scroller.x = 0;
                }
                if (Scroller.x == 0 && ++Scroller.wait == 50) {
                    Scroller.wait = 0;
                    Scroller.bouncing = false;
                }
            }
        }
    }
}
