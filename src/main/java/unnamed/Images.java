package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The star images of the popups' rating row: empty, full, and the bonus stars past the limit.
 */
final class Images {
    /**
     * These are loaded once, when the class is first used, and every popup shares them.
     */
    static final Image starEmpty = Resources.loadImage(StringDecoder.decode(""));
    static final Image starFull = Resources.loadImage(StringDecoder.decode(""));
    static final Image starBonus = Resources.loadImage(StringDecoder.decode(""));

    // the sprites of the image cache, by id (kept in step with ImageCache.sprites)
    static Bitmap[] list = new Bitmap[0];
}
