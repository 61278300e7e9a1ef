package unnamed;

import main.GameMidlet;

/**
 * Entry 2 of the tools menu: asks the phone to open the page where a newer version is offered.
 */
public final class Updater {
    public static String url = StringDecoder.decode("");

    public static void checkUpdates() {
        try {
            // The address opened is url followed directly by this client's version.
            GameMidlet.instance.platformRequest(url + GameMidlet.version);
        } catch (Exception e) {
            // Any failure of the request is turned into an error notice that names the url.
            Ui.display.show(Texts.errorPrefix + url, 1);
        }
    }
}
