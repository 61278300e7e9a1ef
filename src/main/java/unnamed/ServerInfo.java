package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The server that was chosen: its name and logo.
 */
public final class ServerInfo {
    public static String serverName;
    // shown at the top of the login screen
    public static String caption = StringDecoder.decode("");
    // the login asks for a server first
    public static boolean hasServer;
    public static int attempts;
    /**
     * Null when the logo image is missing, as loadImage then gives null.
     */
    public static Image logo = Resources.loadImage(StringDecoder.decode(""));
}
