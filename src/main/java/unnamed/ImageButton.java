package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image on the screen with an overlay image over it (the timer icon of the timed notice).
 */
public final class ImageButton {
    public Image image;
    public Image overlay;
    public int x;
    public int y;
    public int width;
    public int height;

    public void paint(Painter g) {
        // Both images are anchored top-left (20) at the same point; the overlay is drawn second,
        // so it lies on top.
        g.drawImage(image, x, y, 20);
        g.drawImage(overlay, x, y, 20);
    }
}
