package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The server that was chosen: its name and logo.
 */
public final class ServerInfo {
    public static String serverName;
    public static Image logo = Resources.loadImage(StringDecoder.decode(""));
}
