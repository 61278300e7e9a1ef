package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The frames of a character's look, by look index, and the images of the frames by id. A look that is not there
 * answers with blank frames, and a frame image that is not there draws nothing.
 */
public final class SpriteSet {
    public static SpriteSet[] sets = new SpriteSet[0];
    public static SyncHashtable images = new SyncHashtable(StringDecoder.decode(""));
    private static SpriteSet blank;
    public SpriteFrame[] frames = new SpriteFrame[0];

    /**
     * An index that is out of range or empty gets one shared blank set. Any change to it shows for
     * every missing look.
     */
    public static SpriteSet get(int index) {
        if (index >= 0 && index < sets.length && sets[index] != null) {
            return sets[index];
        }
        if (blank == null) {
            blank = new SpriteSet();
            // 32 blank frames, each with image -1.
            blank.frames = new SpriteFrame[32];
            for (int i = 0; i < blank.frames.length; i++) {
                blank.frames[i] = new SpriteFrame();
                blank.frames[i].image = -1;
            }
        }
        return blank;
    }

    public static void drawFrame(Painter g, int id, int x, int y, int transform, int anchor) {
        // Images are keyed by Integer id. The whole image is drawn with the given transform and
        // anchor.
        Image image = (Image) images.get(new Integer(id));
        if (image != null) {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
        }
    }
}
