/*
 * Boots the game MIDlet in the headless emulator, with the server host, port and index passed as
 * system properties. It waits until the canvas has counted 40 frames, then checks through the
 * MIDlet's own class loader that the loading screen is current and that the host setting reached
 * both the server list and the MIDlet.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class StartTest {

    /**
     * Reads a public static field through the given loader, so the values come from the classes
     * the MIDlet itself runs on.
     */
    private static Object field(ClassLoader loader, String type, String name) throws Exception {
        return loader.loadClass(type).getField(name).get(null);
    }

    @Test
    public void theMidletShowsTheBootScreenAndKeepsTicking() throws Exception {
        System.setProperty("server-host", "localhost");
        System.setProperty("server-port", "7777");
        System.setProperty("server-index", "0");
        Headless.main(new String[] {"main.GameMidlet"});
        // One 20 second budget covers both waits, so a slow start leaves less time for the frame
        // count.
        long end = System.currentTimeMillis() + 20000;
        while (MIDletBridge.getCurrentMIDlet() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        ClassLoader loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        // Forty frames carries the canvas past tick 30, where the boot screen takes the server
        // from the settings.
        while (((Integer) field(loader, "main.GameCanvas", "frameCount")).intValue() < 40
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(((Integer) field(loader, "main.GameCanvas", "frameCount")).intValue() >= 40);
        assertEquals(field(loader, "unnamed.LoadingScreen", "instance"), field(loader, "main.GameCanvas", "currentScreen"));
        // at tick 30 the boot screen took the server from the settings
        assertEquals("localhost", ((String[]) field(loader, "unnamed.ServerList", "subtitles"))[0]);
        assertEquals("localhost", field(loader, "main.GameMidlet", "host"));
    }
}
