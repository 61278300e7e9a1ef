package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image of the resources and the number of frames stacked in it.
 */
public final class ImageInfo {
    // one frame per image unless the caller says otherwise
    public static final int defaultMode = 1;
    public Image image;
    public int frameCount;

    public static ImageInfo load(String path, int frames) {
        ImageInfo info = new ImageInfo();
        // The frame count is stored as given; the image is not split here.
        info.image = Resources.loadImage(path);
        info.frameCount = frames;
        return info;
    }
}
