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
}
