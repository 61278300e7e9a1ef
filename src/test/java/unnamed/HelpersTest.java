/*
 * Tests the watch-list helpers directly: saving and reloading the toggles, auto-adding a watched
 * character as a companion, the repeating task, line drawing, the chat macro over a real loopback
 * socket, the toggle menu, mode actions and options, and the message monitor. Before each test,
 * storage is cleared, the toggles are forced off and the player is put at the origin with no
 * companions. One type-5 character is placed at (40, 40) and kept in the field watched, which
 * several tests then change. Tests that alter shared statics such as a toggle, the monitor or the
 * pending message set them back at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class HelpersTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    /**
     * Recreated before every test, so each test gets a new type-5 character at (40, 40).
     */
    private static Entity watched;

    @Before
    public void clean() {
        RecordStorage.clearAll();
        Alert.loadSettings();
        Alert.showList = Alert.showLines = Alert.autoAdd = false;
        TileMap.entities.removeAllElements();
        Viewport.offsetX = Viewport.offsetY = 0;
        Entity.player().companions.removeAllElements();
        Entity.player().x = 0;
        Entity.player().y = 0;
        watched = new Entity();
        watched.type = 5;
        watched.x = 40;
        watched.y = 40;
        TileMap.entities.addElement(watched);
    }

    @Test
    public void aWatchListToggleFlipsSavesAndComesBackAfterARestart() {
        // Event 3 flips autoAdd. Reloading from storage proves the flip was saved and that it
        // changed only autoAdd, not showList.
        new AlertListener().onEvent(3, null);
        assertTrue(Alert.autoAdd);
        Alert.autoAdd = false;
        Alert.loadSettings();
        assertTrue(Alert.autoAdd);
        assertFalse(Alert.showList);
        // Flipping again leaves autoAdd off at the end.
        new AlertListener().onEvent(3, null);
        assertFalse(Alert.autoAdd);
    }

    @Test
    public void autoAddTakesTheWatchedCharacterOnlyWhileItIsOnAndShown() {
        // With autoAdd off, nothing is added even though a watched character is present.
        Alert.trackEntity();
        assertEquals(0, Entity.player().companions.size());
        Alert.autoAdd = true;
        // While autoAdd is on, a hidden character is skipped.
        watched.hidden = true;
        Alert.trackEntity();
        assertEquals(0, Entity.player().companions.size());
        watched.hidden = false;
        // Two calls still leave one companion, so a character already added is not added again.
        Alert.trackEntity();
        Alert.trackEntity();
        assertEquals(1, Entity.player().companions.size());
    }

    @Test
    public void theRepeatingTaskRunsAutoAdd() throws InterruptedException {
        Alert.autoAdd = true;
        // Starts the repeating task, then polls up to 200 times at 5 ms each, about one second,
        // until the companion appears. The second toggle stops the task, and isRunning confirms
        // that it stopped.
        Actions.toggle();
        for (int i = 0; i < 200 && Entity.player().companions.isEmpty(); i++) {
            Thread.sleep(5);
        }
        Actions.toggle();
        assertFalse(Actions.isRunning());
        assertEquals(1, Entity.player().companions.size());
    }

    private static int drawn(int x, int y) {
        // Renders only the alert overlay into a 60 by 60 image and returns one pixel without its
        // alpha byte.
        Image image = Image.createImage(60, 60);
        Alert.render(new Painter(image.getGraphics()));
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void linesAreDrawnToTheWatchedCharactersWhileTheToggleIsOn() {
        watched.name = "Mob";
        // A new mutable image starts white, so 0xFFFFFF means nothing was drawn there. (20, 20)
        // lies on the line from the player at the origin to the character at (40, 40).
        assertEquals(0xFFFFFF, drawn(20, 20));
        Alert.showLines = true;
        assertEquals(0xFFFF00, drawn(20, 20));
        // A timer of 3 suppresses the line. With the timer at -1, an empty name suppresses it as
        // well.
        watched.timer = 3;
        assertEquals(0xFFFFFF, drawn(20, 20));
        watched.timer = -1;
        watched.name = "";
        assertEquals(0xFFFFFF, drawn(20, 20));
    }

    @Test
    public void theChatMacroSendsFiveLinesOnItsTrigger() throws Exception {
        Session.getInstance().listener = null;
        // The session sends to a server bound to loopback on a free port with a backlog of one.
        // The 3-second accept timeout stops a failed connect from hanging the test.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        try {
            server.setSoTimeout(3000);
            Session.getInstance().connect("127.0.0.1", server.getLocalPort());
            Socket client = server.accept();
            // This one-second read timeout is what ends the read loop below once no more messages
            // arrive.
            client.setSoTimeout(1000);
            // "x" is not the trigger, but the empty string is, and it queues the macro's lines,
            // which flush then sends.
            assertFalse(Alert.checkMessage("x"));
            assertTrue(Alert.checkMessage(""));
            Session.getInstance().flush();
            DataInputStream in = new DataInputStream(client.getInputStream());
            int sent = 0;
            try {
                // Each message is framed as a CHAT byte, an int length and that many bytes. The
                // loop counts frames until a read times out, then expects exactly five.
                while (true) {
                    assertEquals(Service.CHAT, in.readByte());
                    in.readFully(new byte[in.readInt()]);
                    ++sent;
                }
            } catch (java.net.SocketTimeoutException none) {
            }
            assertEquals(5, sent);
        } finally {
            // Closing in finally keeps the socket and session from outliving a failed assertion.
            Session.getInstance().close();
            server.close();
        }
    }

    @Test
    public void theWatchListMenuShowsTheThreeTogglesAndRunsThem() {
        Alert.showSettingsMenu();
        assertEquals(3, main.GameCanvas.navigator.items.size());
        ((MenuEntry) main.GameCanvas.navigator.items.elementAt(1)).activate();
        assertTrue(Alert.showLines);
    }

    @Test
    public void aModeActionSwitchesItsModeAndTheModeOptionsShowIt() {
        Modes.first = false;
        // A ModeAction for mode 1 sets Modes.first on any event. The mode options then reflect it:
        // option 3 on, option 1 off, and option 5 active only while the player is alive.
        new ModeAction(1, "").onEvent(1, null);
        assertTrue(Modes.first);
        assertTrue(new ModeOption3().value);
        assertFalse(new ModeOption1().value);
        Entity.player().dead = true;
        assertFalse(new ModeOption5().active);
        Entity.player().dead = false;
        assertTrue(new ModeOption5().active);
    }

    @Test
    public void theMonitorShowsWhatWaitsOnlyWhileOnAndNotTooOften() {
        Session session = Session.getInstance();
        // A pending message and a throttle last fired at 0 let the monitor fire straight away.
        session.firstPending = "first";
        session.throttle.lastFired = 0;
        WorldObjects.toasts.clear();
        // Forces the monitor off first, since its state can carry over from an earlier test.
        if (Monitor.isEnabled()) {
            Monitor.toggle();
        }
        // While the monitor is off, update adds no toast.
        Monitor.update();
        assertEquals(0, WorldObjects.toasts.messages.size());
        Monitor.toggle();
        assertTrue(Monitor.isEnabled());
        // Back-to-back updates after turning it on leave two toasts, the last showing the pending
        // text.
        Monitor.update();
        Monitor.update();
        assertEquals(2, WorldObjects.toasts.messages.size());
        assertEquals("first", ((Toast) WorldObjects.toasts.messages.lastElement()).text);
        // Moving lastFired back by two intervals makes the throttle due again, so one more update
        // adds exactly one toast.
        session.throttle.lastFired -= 2 * session.throttle.interval;
        Monitor.update();
        assertEquals(3, WorldObjects.toasts.messages.size());
        // Turns the monitor off and clears the pending message so later tests start without them.
        Monitor.toggle();
        session.firstPending = null;
    }
}
