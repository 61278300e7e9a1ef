package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The image size under the name the popups use (the drawing itself is Painter's).
 */
final class GameGraphics {
    static int getImageWidth(Image image) { return ImageUtil.imageWidth(image); }
}
