package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The label of the grid's focused cell and the images of the map's selection marker and shadow.
 */
final class Assets {
    static final String focusLabel = StringDecoder.decode("");

    // the selection marker (9x6 arrows) and the shadow under the objects on the map
    static final Image marker = Resources.loadImage(StringDecoder.decode(""));
    static final Image shadow = Resources.loadImage(StringDecoder.decode(""));
}
