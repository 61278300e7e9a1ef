package unnamed;

/**
 * The HUD: labels that the map asks for while it draws (the player's name above the top tiles, in his class
 * colour), drawn together by flush; and the item panel: where the tooltip text stands (x is also its wrap width),
 * the height it shows, the scroll position, and the sparkle animation of a maxed item.
 */
public final class Hud {
    public static int x = 150;
    public static int y = 40;
    public static int height = 100;
    public static int scroll;
    // the HUD must be drawn again (a full-screen scene sets it back)
    public static boolean dirty;
    public static ImageSprite frame = new ImageSprite(Resources.loadImage(StringDecoder.decode("")), 16, 16);
    private static int labelColor;
    /**
     * -1 means no label is pending.
     */
    private static int labelY = -1;

    // the game's hooks (DataLoader): which panels are open over the game, and a contact's chat line to show
    public static boolean mainPanelOpen;
    public static boolean sidePanelOpen;
    public static boolean infoPanelOpen;
    public static boolean alertPending;

    /** Each frame: the panels' flags follow the panels. */
    public static void update() {
        // The flags are copied from the panels each frame, never set by hand here.
        mainPanelOpen = main.GameCanvas.sidePanel.isShown;
        sidePanelOpen = GameScreen.leftBar.visible || GameScreen.rightBar.visible;
        infoPanelOpen = GameScreen.infoDialog.visible;
    }

    public static void clear() {
        mainPanelOpen = false;
        sidePanelOpen = false;
        infoPanelOpen = false;
        alertPending = false;
    }

    /**
     * Only the last call before flush counts, since each call overwrites the colour and y.
     */
    public static void drawLabel(int color, int y) {
        labelColor = color;
        labelY = y;
    }

    public static void flush(Painter p) {
        // Nothing is drawn unless a label is pending.
        if (labelY < 0) {
            return;
        }
        p.setColor(labelColor);
        BitmapFont.small.drawString(p, Entity.player().name, Entity.player().x, labelY, 2);
        // The label is consumed, so it is drawn once per request.
        labelY = -1;
    }
}
