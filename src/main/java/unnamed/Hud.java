package unnamed;

/**
 * Labels that the map asks for while it draws (the player's name above the top tiles, in his class colour),
 * drawn together by flush.
 */
public final class Hud {
    private static int labelColor;
    private static int labelY = -1;

    public static void drawLabel(int color, int y) {
        labelColor = color;
        labelY = y;
    }

    public static void flush(Painter p) {
        if (labelY < 0) {
            return;
        }
        p.setColor(labelColor);
        BitmapFont.small.drawString(p, Entity.player().name, Entity.player().x, labelY, 2);
        labelY = -1;
    }
}
