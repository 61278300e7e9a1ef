package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The images of the travel screen and the label of the grid's focused cell, under the names those screens use.
 */
final class Assets {
    static final String focusLabel = StringDecoder.decode("");

    static Image loadImage(String name) {
        return Resources.loadImage(name);
    }

    // the selection marker (9x6 arrows) and the shadow under the objects on the map
    static final Image marker = Resources.loadImage(StringDecoder.decode(""));
    static final Image shadow = Resources.loadImage(StringDecoder.decode(""));

    static Image load(String name) {
        return Resources.loadImage(name);
    }

    /** An effect's extra data, null when missing. */
    static byte[] loadData(String name) {
        return ImageLoader.readBytes(name);
    }
}
