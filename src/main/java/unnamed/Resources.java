package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Images and data streams from the application's resources. An image that is not there gives null; data that
 * is not there opens /blank.bin, the blank placeholder (a font table of one empty glyph).
 */
public final class Resources {

    public static Image loadImage(String name) {
        try {
            // Any failure to make the image gives null, not only a missing file.
            return Image.createImage(name);
        } catch (Exception missing) {
            return null;
        }
    }

    public static InputStream open(String name) {
        InputStream stream = Loader.open(name);
        // When Loader gives no stream, the placeholder resource is opened instead.
        return stream != null ? stream : Resources.class.getResourceAsStream("/blank.bin");
    }
}
