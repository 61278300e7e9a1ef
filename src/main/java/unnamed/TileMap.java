/*
 * Keeps the current map as static state: a row-major grid of tile ids read from a resource, a
 * parallel array of per-cell bit flags, and the images used to paint them. The expected order is
 * loadMap, which reads the grid and zeroes the flags, then loadTiles, which ORs in flags from the
 * tile set, loads the shared images and swaps the per-type frame images when the map type changes.
 * drawMap and drawOverlay then paint each visible cell every tick, choosing by its flags and an
 * animation counter. Pixel helpers turn coordinates into cells for flag lookups and bit 512 edits,
 * and other helpers test the shared state field or search the entry lists.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * All members are static, so there is one map at a time and every caller sees the same grid, flags
 * and images.
 */
public final class TileMap {
    public static int mapCols;
    public static int mapRows;
    public static int mapPixelWidth;
    public static int mapPixelHeight;
    public static int mapType;
    /**
     * Starts at -1 so the first reloadImages call always loads frames; after that it holds the
     * type whose frames are loaded.
     */
    private static int lastMapType = -1;
    /**
     * Indexed as row * mapCols + col; a value of 0 draws nothing and a value n draws frame n - 1.
     */
    public static int[] tileIds;
    /**
     * Same length and indexing as tileIds; each int is a bitmask built by applyLayer and edited by
     * setSolid and clearSolid.
     */
    public static int[] tileFlags;
    /**
     * Either a single vertical strip of frames or an array of 100 images with one per frame;
     * drawTileFrame and drawTileFrameAt handle both shapes.
     */
    private static Image[] frameImages;
    private static Image pathImage;
    private static Image wallImage;
    public static Image tileImage;
    private static Image altImageA;
    private static Image altImageB;
    public static byte tileSize = 24;
    /**
     * Scratch values for the squeezed draw in drawMap, kept in fields and not read elsewhere in
     * this class.
     */
    private static int pixelX;
    private static int pixelY;
    private static int screenY;
    private static int tileYRaw;
    public static boolean forceInteract = false;
    public static String mapName = StringDecoder.decode("");
    public static int state;
    public static int prevState = -1;
    public static int frameCount;
    public static int animTick;
    public static int lastTick;
    public static int mapId = -1;
    public static byte layerIndex;
    public static byte selectedIndex = -1;
    public static LoggedVector itemEntries = new LoggedVector(StringDecoder.decode(""));
    public static LoggedVector mapEntries = new LoggedVector(StringDecoder.decode(""));
    public static LoggedVector npcEntries = new LoggedVector(StringDecoder.decode(""));
    public static String[] labels;
    public static Image spriteSheet = Resources.loadImage(StringDecoder.decode(""));
    private static int[] trackedStates;
    /**
     * Indexed [layer - 1][group]; each group's flag goes onto every cell whose id appears in the
     * matching tileSetTiles[layer - 1][group] list.
     */
    public static int[][] tileSetFlags;
    public static int[][][] tileSetTiles;
    public static Image overlayImage;
    public static int lastX;
    public static int lastY;
    public static int cursorX;
    public static int cursorY;
    public static int dirtyFlags;
    public static int scrollSpeed;
    /**
     * Zero means no label has been drawn yet; drawOverlay sets it to the first qualifying cell's
     * top, and clearMap resets it.
     */
    public static int highlightY;
    // the zone of the map, its style, and the optional trailing flag of the tiles message
    public static int zoneId;
    public static int mapStyle;
    public static boolean specialMap;
    // what the map info puts on the map: creatures, gates, markers and the player; cells; scenery (MapObject)
    public static java.util.Vector mapList = new LoggedVector(StringDecoder.decode(""));
    public static java.util.Vector cellList = new LoggedVector(StringDecoder.decode(""));
    public static Cell cell;
    public static java.util.Vector scenery = new LoggedVector(StringDecoder.decode(""));
    // the characters on the map
    public static java.util.Vector entities = new LoggedVector(StringDecoder.decode(""));

    static {
        new LoggedVector(StringDecoder.decode(""));
        // The state values isInTrackedStates tests against.
        trackedStates = new int[]{21, 22, 23, 39, 40, 41};
        overlayImage = Resources.loadImage(StringDecoder.decode(""));
        highlightY = 0;
    }

    public static boolean isGroundState() {
        return state == 51 || state == 103 || state == 112
                || state == 113 || state == 129 || state == 130;
    }

    public static boolean isAirState() {
        return state == 39 || state == 40 || state == 41;
    }

    /**
     * False when there is no player, so callers need no null check of their own.
     */
    public static boolean isCurrentPlayerActive() {
        return Viewport.player != null && state
                == Viewport.player.state;
    }

    /**
     * Linear scan that returns the first match; every element of mapEntries is cast to Waypoint,
     * so the list must hold only that type.
     */
    public static Waypoint findEntry(int id) {
        for (int index = 0; index < mapEntries.size(); ++index) {
            Waypoint entry;
            if ((entry = (Waypoint) mapEntries.elementAt(index)).id
                    == id) {
                return entry;
            }
        }
        return null;
    }

    public static boolean isInTrackedStates() {
        for (int index = 0; index < trackedStates.length; ++index) {
            if (state == trackedStates[index]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Four ids and seven states always give false; otherwise the result is true only for three or
     * more npcEntries with that id, so two matching entries give false and three give true.
     */
    public static boolean hasManyNpcs(int id) {
        if (id != 156 && id != 330 && id != 345 && id != 334) {
            if (state != 54 && state != 55 && state != 56
                    && state != 57 && state != 58 && state != 59
                    && state != 103) {
                int count = 0;
                for (int index = 0; index < npcEntries.size(); ++index) {
                    if (((Entity) npcEntries.elementAt(index)).id
                            == id) {
                        ++count;
                    }
                }
                return count > 2;
            }
            return false;
        }
        return false;
    }

    /**
     * Each image loads only while its field is null, so repeated calls cost nothing once all five
     * are present.
     */
    public static final void loadImages() {
        if (pathImage == null) {
            pathImage = ImageLoader.load(StringDecoder.decode(""));
        }
        if (wallImage == null) {
            wallImage = ImageLoader.load(StringDecoder.decode(""));
        }
        if (tileImage == null) {
            tileImage = ImageLoader.load(StringDecoder.decode(""));
        }
        if (altImageA == null) {
            altImageA = ImageLoader.load(StringDecoder.decode(""));
        }
        if (altImageB == null) {
            altImageB = ImageLoader.load(StringDecoder.decode(""));
        }
        System.gc();
    }

    /**
     * layer is 1-based and is decremented to index the tile-set tables; layer 0 or missing tables
     * throw, which is logged and ends the app through GameMidlet.
     */
    public static void applyLayer(int layer) {
        int i;
        // Pixel sizes come from the grid read by loadMap, so that must run first.
        mapPixelHeight = mapRows * tileSize;
        mapPixelWidth = mapCols * tileSize;
        layer--;
        try {
            // flag every cell whose tile id is one of the layer's candidates
            for (i = 0; i < mapCols * mapRows; ++i) {
                for (int j = 0; j < tileSetFlags[layer].length; ++j) {
                    int[] candidates = tileSetTiles[layer][j];
                    int flag = tileSetFlags[layer][j];
                    int m = 0;
                    int cellIndex = i;
                    while (m < candidates.length) {
                        // The break stops scanning this group after the first match; the outer
                        // loop still goes on to the next group.
                        if (tileIds[cellIndex] == candidates[m]) {
                            tileFlags[cellIndex] |= flag;
                            break;
                        } else {
                            ++m;
                        }
                    }
                }
            }
            return;
        } catch (Exception ex) {
            System.out.println(StringDecoder.decode(""));
            ex.printStackTrace();
            GameMidlet.instance.exit();
        }
    }

    public static boolean isMenuState() {
        return state == 45 || state == 46 || state == 48;
    }

    public static boolean isPaintState() {
        return forceInteract || state == 45 || state == 46
                || state == 48 || state == 51 || state == 52
                || state == 103 || state == 112 || state == 113
                || state == 115 || state == 117 || state == 118
                || state == 119 || state == 120 || state == 121
                || state == 125 || state == 129 || state == 130;
    }

    /**
     * With a single strip, frame n is the tileSize-square region at y = n * tileSize; otherwise
     * frame n is its own image. Drawing errors such as a frame index outside the array are
     * swallowed.
     */
    private static void drawTileFrame(Painter p, int frame, int col, int row) {
        try {
            if (frameImages == null) {
                return;
            }
            if (frameImages.length != 1) {
                p.drawImage(frameImages[frame],
                        col * tileSize, row * tileSize, 0);
                return;
            }
            p.drawRegion(frameImages[0],
                    0, frame * tileSize, tileSize, tileSize, 0, col * tileSize,
                    row * tileSize, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Same as drawTileFrame but at a free pixel position, with the strip sliced in fixed 24-pixel
     * squares.
     */
    private static void drawTileFrameAt(Painter p, int frame, int x, int y, int unused) {
        try {
            if (frameImages != null) {
                if (frameImages.length == 1) {
                    p.drawRegion(frameImages[0],
                            0, frame * 24, 24, 24, 0, x, y, 0);
                } else {
                    p.drawImage(frameImages[frame],
                            x, y, 0);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Paints the visible tile range. Per cell the priority is: bit 256 draws nothing, bit 32 draws
     * the 4-frame pathImage animation, bit 128 draws the wallImage animation, and otherwise the
     * tile frame is drawn. The edge columns are skipped in the loop and filled after it.
     */
    public static final void drawMap(Painter p) {
        try {
            if (main.Config.skipRender) {
                return;
            }
            Viewport.reset();
            Viewport.update(p, 1);
            for (int col = Viewport.minTileX; col
                    < Viewport.maxTileX; ++col) {
                for (int row = Viewport.minTileY; row
                        < Viewport.maxTileY; ++row) {
                    if (col != 0 && col != mapCols - 1) {
                        int frame = tileIds[row * mapCols + col] - 1;
                        if ((flagAt(col, row) & 256) != 256) {
                            if ((flagAt(col, row) & 32) == 32) {
                                // (frameCount % 8) >> 1 steps through 0 to 3, changing every two
                                // ticks; for frameCount 7 it gives 3, so the source row is y = 72.
                                p.drawRegion(pathImage,
                                        0, 24 * (GameCanvas.frameCount % 8 >> 1), 24, 24, 0, col * tileSize, row * tileSize, 0);
                            } else if ((flagAt(col, row) & 128) == 128) {
                                p.drawRegion(wallImage,
                                        0, 24 * (GameCanvas.frameCount % 8 >> 1), 24, 24, 0, col * tileSize, row * tileSize, 0);
                            } else if (mapType != 13 || frame == -1) {
                                // Type 2 cells with bit 512 get this pair of draws and then,
                                // unless bit 16 is set, the second pair in the bit 512 branch as
                                // well.
                                if (mapType == 2 && (flagAt(col, row) & 512) == 512 && frame != -1) {
                                    drawTileFrameAt(p, frame, col * tileSize, row * tileSize, 24);
                                    drawTileFrameAt(p, frame, col * tileSize, row * tileSize + 1, 24);
                                }
                                if ((flagAt(col, row) & 16) == 16) {
                                    // Bit 16 squeezes x by (tileSize - 2) / tileSize around
                                    // offsetY. With col 5, offsetX 40 and offsetY 10: pixelX = 80,
                                    // pixelY = 70, tileYRaw = 22 * 70 / 24 = 64, screenY = 74, so
                                    // the tile is drawn at x = 114 instead of 120.
                                    pixelY = (pixelX = col
                                            * tileSize
                                            - Viewport.offsetX)
                                            - Viewport.offsetY;
                                    screenY = (tileYRaw = (tileSize - 2) * pixelY
                                            / tileSize)
                                            + Viewport.offsetY;
                                    drawTileFrameAt(p, frame, screenY
                                            + Viewport.offsetX, row * tileSize, 24);
                                } else if ((flagAt(col, row) & 512) == 512) {
                                    // Bit 512 draws the frame twice, one pixel apart vertically.
                                    if (frame != -1) {
                                        drawTileFrameAt(p, frame, col * tileSize, row * tileSize, 24);
                                        drawTileFrameAt(p, frame, col * tileSize, row * tileSize + 1, 24);
                                    }
                                } else if (frame != -1) {
                                    drawTileFrame(p, frame, col, row);
                                }
                            }
                        }
                    }
                }
            }
            // While the view is within a tile of the left edge, column 0 is painted with column
            // 1's tile, ignoring column 0's own id and flags.
            if (Viewport.offsetX
                    < 24) {
                for (int row = Viewport.minTileY; row
                        < Viewport.maxTileY; ++row) {
                    int frame;
                    if ((frame = tileIds[row * mapCols + 1] - 1) != -1) {
                        drawTileFrame(p, frame,
                                0, row);
                    }
                }
            }
            if (Viewport.offsetX
                    <= Viewport.maxScrollY) {
                return;
            }
            // Past maxScrollY the last column is likewise painted with the tile of the column next
            // to it.
            int col = mapCols - 2;
            for (int row = Viewport.minTileY; row
                    < Viewport.maxTileY; ++row) {
                int frame;
                if ((frame = tileIds[row * mapCols + col] - 1) != -1) {
                    drawTileFrame(p, frame, col + 1, row);
                }
            }
            return;
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * False in six states, where drawOverlay adds two still copies under the animated one and
     * draws no label.
     */
    private static boolean canDrawTop() {
        return state != 54 && state != 55 && state != 56
                && state != 57 && state != 138 && state != 167;
    }

    /**
     * Does nothing while paused. Each visible cell with bit 64 gets an image chosen by map type,
     * drawn 12 pixels above the cell. An exception anywhere skips the rest of the cells and the
     * Hud.flush call.
     */
    public static final void drawOverlay(Painter p) {
        if (!GameCanvas.paused) {
            try {
                for (int col = Viewport.minTileX; col
                        < Viewport.maxTileX; ++col) {
                    for (int row = Viewport.minTileY; row
                            < Viewport.maxTileY; ++row) {
                        if ((flagAt(col, row) & 64) == 64) {
                            Image image;
                            if (mapType == 5) {
                                image = altImageA;
                            } else if (mapType == 8) {
                                image = altImageB;
                            } else {
                                image = tileImage;
                            }
                            if (!canDrawTop()) {
                                p.drawRegion(image,
                                        0, 0, 24, 24, 0, col * tileSize, row * tileSize - 1, 0);
                                p.drawRegion(image,
                                        0, 0, 24, 24, 0, col * tileSize, row * tileSize - 3, 0);
                            }
                            // (frameCount % 8) >> 2 is 0 or 1, so the source alternates between y
                            // = 0 and y = 24 every four ticks.
                            p.drawRegion(image,
                                    0, (GameCanvas.frameCount % 8 >> 2) * 24, 24, 24, 0, col * tileSize, row * tileSize - 12, 0);
                            if (highlightY == 0 && canDrawTop()) {
                                // Because row * 24 - 12 is never 0, at most one label is drawn
                                // until clearMap resets highlightY; for example, row 3 gives
                                // highlightY 60 and the label at 75.
                                highlightY = row * tileSize - 12;
                                // Default color for any playerClass other than 2, 4, 7 and 19.
                                int color = 16777215;
                                if (GameCanvas.playerClass
                                        == 2) {
                                    color = 10871287;
                                } else if (GameCanvas.playerClass
                                        == 4) {
                                    color = 8111470;
                                } else if (GameCanvas.playerClass
                                        == 7) {
                                    color = 5693125;
                                } else if (GameCanvas.playerClass
                                        == 19) {
                                    color = 16711680;
                                }
                                Hud.drawLabel(color, highlightY + 15);
                            }
                        }
                    }
                }
                Hud.flush(p);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The resource starts with two unsigned bytes for columns and rows, followed by one unsigned
     * byte per tile.
     */
    public static void loadMap(int id) throws IOException {
        InputStream is = Resources.open(new StringBuffer()
                .append(StringDecoder.decode("")).append(id).toString());
        DataInputStream dis = new DataInputStream(is);
        // read() returns -1 at end of stream, which the char cast turns into 65535.
        mapCols = (char) dis.read();
        mapRows = (char) dis.read();
        // The array is sized from the bytes still available after the header, while only mapCols *
        // mapRows entries are filled; tileFlags later takes the same length.
        tileIds = new int[dis.available()];
        for (int i = 0; i < mapCols * mapRows; ++i) {
            tileIds[i] = (char) dis.read();
        }
        dis.close();
        // New flags are all zero until applyLayer fills them.
        tileFlags = new int[tileIds.length];
    }

    /**
     * Any throw, such as a negative index, an index past the end or null flags, gives 1000
     * instead. An x just past a row's end does not throw; it reads the start of the next row.
     */
    public static final int flagAt(int x, int y) {
        try {
            return tileFlags[y * mapCols + x];
        } catch (Exception ex) {
            return 1000;
        }
    }

    /**
     * Division truncates toward zero, so pixels from -23 to -1 land in column or row 0 rather than
     * failing.
     */
    public static final int flagAtPixel(int px, int py) {
        try {
            return tileFlags[py / tileSize * mapCols + px / tileSize];
        } catch (Exception ex) {
            return 1000;
        }
    }

    /**
     * True only when every bit of mask is set; an invalid cell gives false.
     */
    public static final boolean hasFlag(int px, int py, int mask) {
        try {
            return (tileFlags[py / tileSize * mapCols + px / tileSize] & mask) == mask;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Unlike the lookups, this has no catch, so an out-of-range pixel throws to the caller.
     */
    public static final void setSolid(int px, int py, int unused) {
        tileFlags[py / tileSize * mapCols + px / tileSize] |= 512;
    }

    public static final void clearSolid(int px, int py, int unused) {
        // -513 is the complement of 512, so only bit 512 is cleared.
        tileFlags[py / tileSize * mapCols + px / tileSize] &= -513;
    }

    /**
     * Rounds down to a tile edge for non-negative input, so 50 becomes 48; negative input rounds
     * toward zero, so -5 becomes 0.
     */
    public static final int alignX(int x) {
        return x / tileSize * tileSize;
    }

    public static final int alignY(int y) {
        return y / tileSize * tileSize;
    }

    /**
     * Reloads only when mapType differs from the last loaded type. If neither image source is
     * found in the first branch, the old frames stay but lastMapType still advances.
     */
    public static void reloadImages() {
        System.gc();
        if (lastMapType != mapType) {
            if (Painter.scale
                    != 5
                    && Painter.scale
                    != 3
                    && Painter.scale
                    != 8) {
                // A successful probe for this type selects the 100-image form; otherwise the
                // single strip is tried.
                if (ImageLoader.load(new StringBuffer()
                        .append(StringDecoder.decode("")).append(mapType)
                        .append(StringDecoder.decode("")).toString()) != null) {
                    ImageLoader.request(new StringBuffer()
                            .append(StringDecoder.decode(""))
                            .append(Painter.scale)
                            .append(StringDecoder.decode("")).append(mapType).toString());
                    frameImages = new Image[100];
                    for (int i = 0; i < frameImages.length; ++i) {
                        frameImages[i] = ImageLoader.load(new StringBuffer()
                                .append(StringDecoder.decode("")).append(mapType)
                                .append(StringDecoder.decode("")).append(i + 1)
                                .append(StringDecoder.decode("")).toString());
                    }
                } else {
                    Image img;
                    if ((img = ImageLoader.load(new StringBuffer()
                            .append(StringDecoder.decode("")).append(mapType)
                            .append(StringDecoder.decode("")).toString())) != null) {
                        ImageLoader.request(StringDecoder.decode(""));
                        (frameImages = new Image[1])[0] = img;
                    }
                }
            } else if (Painter.scale
                    == 1) {
                (frameImages = new Image[1])[0] = Resources.loadImage(new StringBuffer()
                        .append(StringDecoder.decode("")).append(mapType)
                        .append(StringDecoder.decode("")).toString());
            } else {
                // For scale 3, 5 or 8 the 100 frames come from Resources rather than ImageLoader.
                frameImages = new Image[100];
                for (int i = 0; i < frameImages.length; ++i) {
                    frameImages[i] = Resources.loadImage(new StringBuffer()
                            .append(StringDecoder.decode("")).append(mapType)
                            .append(StringDecoder.decode("")).append(i + 1).append(StringDecoder.decode(""))
                            .toString());
                }
            }
            lastMapType = mapType;
        }
    }

    /** The character with that id among what stands on the map, or null. */
    public static Entity find(int id) {
        // Non-Entity items such as cells or scenery are skipped, and the first match wins.
        for (int i = 0; i < mapList.size(); i++) {
            Object item = mapList.elementAt(i);
            if (item instanceof Entity && ((Entity) item).id == id) {
                return (Entity) item;
            }
        }
        return null;
    }

    /** The flags of the last map go; the tiles stay. */
    public static void clearMap() {
        // The length tracks tileIds, or is 0 before any map is loaded; resetting highlightY lets
        // the next drawOverlay place a new label.
        tileFlags = new int[tileIds == null ? 0 : tileIds.length];
        highlightY = 0;
    }

    /** The flags of the map's tile set, and its images. */
    public static void loadTiles(int layer) {
        // Flags come first, then the shared images, then the frames for the current mapType.
        applyLayer(layer);
        loadImages();
        reloadImages();
    }

    /** The character in that place of the list of characters, or null. */
    public static Entity getCharacter(int index) {
        return index >= 0 && index < entities.size() ? (Entity) entities.elementAt(index) : null;
    }
}
