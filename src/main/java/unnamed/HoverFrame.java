package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The frame drawn over an icon button that the pointer holds.
 */
public final class HoverFrame {
    /**
     * Loaded once at class initialisation and shared by every button.
     */
    public static Image image = Resources.loadImage(StringDecoder.decode(""));
}
