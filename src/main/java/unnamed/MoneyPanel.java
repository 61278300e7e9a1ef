package unnamed;

/**
 * The player's money in the corner of the game screen: refresh() takes the amount again, show() shows it for a
 * while (it counts down its frames as it is painted).
 */
public final class MoneyPanel {
    public static String text = StringDecoder.decode("");
    public static int frames;

    public static void refresh() {
        text = GameMath.formatNumber(Entity.player().money);
    }

    public static void show() {
        // 400 paints, not a time: the count drops by one each time paint() runs.
        frames = 400;
    }

    public static void paint(Painter g) {
        if (frames <= 0) {
            return;
        }
        // Counted down before drawing, so show() gives exactly 400 drawn frames.
        frames--;
        // 4 pixels of padding on each side, and the box sits 2 pixels from the right edge.
        int w = BitmapFont.small.stringWidth(text) + 8;
        int x = main.GameCanvas.screenWidth - w - 2;
        g.setColor(0x101828);
        g.fillRect(x, 2, w, BitmapFont.small.getHeight() + 4);
        BitmapFont.small.drawString(g, text, x + 4, 4, 0);
    }
}
