package main;

import javax.microedition.midlet.MIDlet;

import unnamed.Device;
import unnamed.RecordStorage;
import unnamed.StringDecoder;

/**
 * The MIDlet: creates the canvas, shows it and runs its loop on a thread.
 */
public class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public static String version = "1.0";
    public static String host;
    public static short port;
    public static boolean busy;
    public static final unnamed.LoginSession session = new unnamed.LoginSession();
    private Thread loop;

    /** A setting: the MIDlet property of that name, or else the system property. */
    public static String setting(String name) {
        // The MIDlet property wins over the system property; before startApp has run, only the
        // system property is read.
        String value = instance == null ? null : instance.getAppProperty(name);
        return value != null ? value : System.getProperty(name);
    }

    protected void startApp() {
        instance = this;
        // startApp runs again after pauseApp; the settings are read and the canvas made only the
        // first time.
        if (GameCanvas.canvas == null) {
            host = setting("server-host");
            // A missing setting gives port 0. A value that is not a number, or lies outside the
            // short range, makes parseShort throw.
            port = Short.parseShort(setting("server-port") == null ? "0" : setting("server-port"));
            // the built-in server list is hidden, so the first start takes the server index from the setting
            if (RecordStorage.loadInt(StringDecoder.decode("")) == -1 && Device.getServerOverride() != -1) {
                RecordStorage.saveInt(StringDecoder.decode(""), Device.getServerOverride());
            }
            GameCanvas.canvas = new GameCanvas();
        }
        unnamed.GameCanvas.show(this);
        // stop drops the thread, so a restart after a pause starts a new loop thread on the same
        // canvas.
        if (loop == null) {
            loop = new Thread(GameCanvas.canvas);
            loop.start();
        }
    }

    /** The wait for the server is over. */
    public static void endWait() {
        busy = false;
    }

    public void exit() {
        stop();
        notifyDestroyed();
    }

    protected void pauseApp() {
        stop();
    }

    protected void destroyApp(boolean unconditional) {
        stop();
    }

    private void stop() {
        // The flag ends the loop; the thread is not waited for.
        unnamed.GameCanvas.running = false;
        loop = null;
    }
}
