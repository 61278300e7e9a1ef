package unnamed;

/**
 * The camera over the map: its pixel offset, the screen area it shows, the range of tiles in view and the
 * player it follows.
 */
public final class Viewport {
    /**
     * Taken once when the class loads; follow tracks this reference.
     */
    public static Entity player = Entity.player();
    public static int offsetX;
    public static int offsetY;
    public static int width;
    public static int height;
    // half the screen: the camera keeps the player this far from its left and top edge
    public static int marginX;
    public static int marginY;
    // where the camera moves to, and whether it follows the player
    public static int targetX;
    public static int targetY;
    public static boolean following = true;
    // the camera stays where it is when the player enters the map
    public static boolean fixed;
    public static int shakeTimer;
    public static int maxScrollX;
    public static int maxScrollY;
    public static int minTileX;
    public static int maxTileX;
    public static int minTileY;
    public static int maxTileY;

    /** Takes the screen size and the map size: the margins and how far the camera can scroll. */
    public static void reset() {
        width = main.GameCanvas.screenWidth;
        height = main.GameCanvas.screenHeight;
        marginX = width / 2;
        // Vertically the player is kept two thirds down, not half: height 240 gives marginY 160.
        marginY = height * 2 / 3;
        // A map no wider or taller than the screen gives 0, so the camera stays at the map's
        // origin on that axis.
        maxScrollX = Math.max(0, TileMap.mapPixelWidth - width);
        maxScrollY = Math.max(0, TileMap.mapPixelHeight - height);
    }

    /** Moves the painter to the camera and works out the tiles in view, with extra tiles around them. */
    public static void update(Painter p, int extra) {
        // translate is relative, so the current translation is undone first. The result is exactly
        // (-offsetX, -offsetY).
        p.translate(-p.getTranslateX() - offsetX, -p.getTranslateY() - offsetY);
        Screen.viewX = offsetX;
        Screen.viewY = offsetY;
        Screen.viewWidth = width;
        Screen.viewHeight = height;
        minTileX = Math.max(0, offsetX / TileMap.tileSize - extra);
        // The +1 takes in the partly visible tile at the far edge, and the bound is capped at
        // mapCols. For example, offsetX 100, width 176, tileSize 24 and extra 1 give tiles 3 to
        // 13.
        maxTileX = Math.min(TileMap.mapCols, (offsetX + width) / TileMap.tileSize + 1 + extra);
        minTileY = Math.max(0, offsetY / TileMap.tileSize - extra);
        maxTileY = Math.min(TileMap.mapRows, (offsetY + height) / TileMap.tileSize + 1 + extra);
    }

    /** Puts the camera on (x, y), kept inside the map. */
    public static void moveTo(int x, int y) {
        offsetX = Math.max(0, Math.min(maxScrollX, x));
        offsetY = Math.max(0, Math.min(maxScrollY, y));
        // The target moves too, so follow does not pull the camera back when it is not following
        // the player.
        targetX = offsetX;
        targetY = offsetY;
    }

    /** One frame: towards the player when following, else towards the target, a quarter of the way. */
    public static void follow() {
        if (following && player != null) {
            targetX = player.x - marginX;
            targetY = player.y - marginY;
        }
        int x = Math.max(0, Math.min(maxScrollX, targetX));
        int y = Math.max(0, Math.min(maxScrollY, targetY));
        // Each step covers a quarter of the gap plus the remainder. A gap of 10 moves 4 and a gap
        // of 3 moves 3, so the camera always arrives; a gap of -10 moves -4.
        offsetX += (x - offsetX) / 4 + (x - offsetX) % 4;
        offsetY += (y - offsetY) / 4 + (y - offsetY) % 4;
        if (shakeTimer > 0) {
            shakeTimer--;
            // The shake alternates ±2 on Y after clamping, so for that frame the offset may lie
            // just outside 0..maxScrollY.
            offsetY += shakeTimer % 2 == 0 ? 2 : -2;
        }
    }
}
