package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * The frames of one effect (Sprite), shared by all its instances: the tiles of its sheet (x, y, w, h each), the
 * tile sequence it plays, and per character pose a sequence of its own (tileSets, for effects attached to a
 * character). data is the effect's extra data; an effect without it is not drawn.
 */
public final class SpriteEntry {
    public int id;
    public byte[] data;
    public short[] sequence;
    public short[][] tileSets = new short[0][];
    public javax.microedition.lcdui.Image image;
    private short[][] tiles = new short[0][];

    /** The effect file: the tiles, the sequence and the pose sequences; the sheet image of the same name. */
    public void load(String source) {
        read(source, false);
    }

    /** The 101-199 effects store their tiles as bytes. */
    public void loadAlt(String source) {
        read(source, true);
    }

    /**
     * If the file cannot be opened, nothing changes and no image is loaded. A read error is only
     * logged: fields read before it keep their new values, and the image is still loaded.
     */
    private void read(String source, boolean bytes) {
        InputStream in = Loader.open(source);
        if (in == null) {
            return;
        }
        DataInputStream data = new DataInputStream(in);
        try {
            // The tile count is one unsigned byte, so there are at most 255 tiles, each x, y, w,
            // h.
            tiles = new short[data.readUnsignedByte()][4];
            for (int i = 0; i < tiles.length; i++) {
                for (int k = 0; k < 4; k++) {
                    // The byte form limits each value to 0..255; the short form is signed 16-bit.
                    tiles[i][k] = bytes ? (short) data.readUnsignedByte() : data.readShort();
                }
            }
            sequence = readSequence(data);
            tileSets = new short[data.readUnsignedByte()][];
            for (int i = 0; i < tileSets.length; i++) {
                tileSets[i] = readSequence(data);
            }
            data.close();
        } catch (Exception e) {
            Debug.log(e);
        }
        image = ImageLoader.loadImage(source);
    }

    /**
     * An unsigned-byte count, then that many unsigned-byte tile indices, so indices run 0..255.
     */
    private static short[] readSequence(DataInputStream data) throws java.io.IOException {
        short[] sequence = new short[data.readUnsignedByte()];
        for (int i = 0; i < sequence.length; i++) {
            sequence[i] = (short) data.readUnsignedByte();
        }
        return sequence;
    }

    /** Draws one tile at (x, y), mirrored when facing is 1; mode 1 centres it, else it stands on (x, y). */
    public void draw(Painter g, int tile, int x, int y, int facing, int mode) {
        // An index outside the tiles, including before any load, draws nothing.
        if (tile < 0 || tile >= tiles.length) {
            return;
        }
        short[] rect = tiles[tile];
        // Anchor 3 is HCENTER | VCENTER in MIDP, which centres the tile on (x, y).
        g.drawRegion(image, rect[0], rect[1], rect[2], rect[3], facing == 1 ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : 0,
                x, y, mode == 1 ? 3 : Constants.ANCHOR_BOTTOM_CENTER);
    }
}
