package unnamed;

/**
 * The notice that names the map and the zone when the player arrives; it stays for a number of frames.
 */
public final class Notice {
    public static String title;
    public static String detail;
    public static int frames;

    public static void clear() {
        title = null;
        detail = null;
        frames = 0;
    }

    public static void show(String title, String detail, int frames) {
        Notice.title = title;
        Notice.detail = detail;
        Notice.frames = frames;
    }

    public static void paint(Painter g) {
        // Nothing is drawn without a title, even if frames remain.
        if (frames <= 0 || title == null) {
            return;
        }
        // One frame is used per paint.
        frames--;
        int x = main.GameCanvas.screenWidth / 2;
        BitmapFont.normal.drawString(g, title, x, 10, 2);
        BitmapFont.small.drawString(g, detail, x, 12 + BitmapFont.normal.getHeight(), 2);
    }
}
