package unnamed;

import java.io.DataInputStream;

/**
 * The creature frames of the gallery, read once from the game's resources: a count, then for each frame its parts
 * (a count, then image id, x offset, y offset).
 */
public final class Sprites {
    private static final Sprites instance = new Sprites();
    public static FrameSet[] frames = new FrameSet[0];

    public static Sprites instance() {
        return instance;
    }

    /**
     * Loads only once: a non-empty table is kept as it is.
     */
    public void load() {
        if (frames.length > 0) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(Resources.open(StringDecoder.decode("")));
            // The counts are a signed short and a signed byte, so a negative count throws and is
            // caught below. Offsets are signed bytes, -128..127.
            FrameSet[] read = new FrameSet[in.readShort()];
            for (int i = 0; i < read.length; ++i) {
                read[i] = new FrameSet();
                read[i].parts = new SpriteFrame[in.readByte()];
                for (int j = 0; j < read[i].parts.length; ++j) {
                    SpriteFrame part = read[i].parts[j] = new SpriteFrame();
                    part.image = in.readShort();
                    part.offsetX = in.readByte();
                    part.offsetY = in.readByte();
                }
            }
            // Replaced only after a complete read. On error the table stays empty, and a later
            // call reads again.
            frames = read;
        } catch (Exception e) {
            Debug.log(e);
        }
    }
}
