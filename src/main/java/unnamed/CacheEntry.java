package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image of the by-name cache with its type byte, the second it was last used, and the countdown of
 * calls before a missing image is asked for again.
 */
final class CacheEntry {
    public Image image;
    public byte type;
    public long time;
    public int counter;

    public CacheEntry() {
        // Whole seconds (milliseconds divided by 1000), so entries made within one second share a
        // time.
        this.time = Clock.now() / 1000;
    }

    public CacheEntry(Image image, byte type) {
        this();
        this.image = image;
        this.type = type;
    }
}
