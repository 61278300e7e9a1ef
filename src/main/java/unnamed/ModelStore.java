package unnamed;

/**
 * The preview sprites of the item models by id; an entry whose image is missing has no sprite yet.
 */
public final class ModelStore {
    public static ModelStore[] entries = new ModelStore[256];
    public ImageSprite sprite;

    public static void load(int id) {
        // Ids outside 0..255 are ignored.
        if (id < 0 || id >= entries.length) {
            return;
        }
        if (entries[id] == null) {
            entries[id] = new ModelStore();
        }
        javax.microedition.lcdui.Image image = Resources.loadImage(StringDecoder.decode(""));
        // Both frame sizes take the image height. A missing image clears any sprite already there.
        entries[id].sprite = image == null ? null : new ImageSprite(image, image.getHeight(), image.getHeight());
    }
}
