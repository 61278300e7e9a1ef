package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A rendered figure or picture: the image, the point of it that is drawn at the given place (anchorX,
 * anchorY), its size and how many of its pixels are opaque.
 */
final class Bitmap {
    public Image image;
    public int anchorX;
    public int anchorY;
    public int width;
    public int height;
    public int opaqueCount;
}
