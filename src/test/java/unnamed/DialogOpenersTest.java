/*
 * Feeds server messages straight into Protocol.handleMessage and checks that each one opens its
 * dialog: the popup and its queue, the input form, the top-up row, the item collection, the bottom
 * message dialog and the travel screen. In the item collection case the session is also connected
 * to a local socket, so the bytes a tap or key press sends can be read back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The server's commands that open the in-game dialogs, each handed on to the dialog's own opener. */
public class DialogOpenersTest {
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void onTheMap() {
        // Every test starts from the game screen, with an empty buffer for the next message body.
        GameScreen.current.show();
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
    }

    /**
     * Wraps everything written so far as one message of the given command and empties the buffer
     * for the next one.
     */
    private void deliver(int command) {
        Protocol.getInstance().handleMessage(new Message((byte) command, bytes.toByteArray()));
        bytes.reset();
    }

    @Test
    public void aPopupMessageOpensThePopupAndASecondWaitsForItsClose() throws Exception {
        BaseMenu.popups.removeAllElements();
        GameMenu.partsPopup = null;
        out.writeUTF("the ferry is late");
        deliver(Service.POPUP);
        GameMenu first = GameMenu.partsPopup;
        assertNotNull(first);
        out.writeUTF("at dawn");
        // A second popup that arrives while one is showing leaves the first in place. After some
        // updates, action 8000 on the first popup closes it and the queued one takes its place.
        deliver(Service.POPUP);
        assertSame(first, GameMenu.partsPopup);
        for (int i = 0; i < 10; ++i) {
            BaseMenu.updateAll();
        }
        first.handleAction(8000, null);
        assertNotNull(GameMenu.partsPopup);
        assertTrue(first != GameMenu.partsPopup);
    }

    @Test
    public void anInputMessageOpensTheInputDialogWithItsFields() throws Exception {
        // The body is a field count followed by a prompt, so the count of 2 yields two fields.
        out.writeByte(2);
        out.writeUTF("name and city");
        deliver(Service.INPUT);
        assertSame(Menu.getInstance(), main.GameCanvas.currentScreen);
        assertEquals(2, Menu.getInstance().fields.length);
    }

    @Test
    public void aTopUpMessageOpensTheRowForTheAmountOfItsKind() throws Exception {
        out.writeByte(1);
        // Key 7 is already down when the row opens, yet the row is still empty after an update, so
        // a key held from before the dialog is not typed in.
        main.GameCanvas.keyCode = '7';
        deliver(Service.RECHARGE);
        assertSame(Screen.getInstance(), main.GameCanvas.currentScreen);
        assertSame(Recharge.getInstance(), Screen.getInstance().target);
        Screen.getInstance().update();
        assertEquals("", Screen.getInstance().row.getText());
    }

    /** A field of the collection's layout. */
    private static Object layout(String name) throws Exception {
        // SelectScreen keeps its layout in private static fields, which are read here by
        // reflection.
        Field field = SelectScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void tap(SelectScreen screen, int x, int y) {
        // The 2 pixel offset puts the pointer inside the slot or button rather than on its corner.
        main.GameCanvas.pointerX = x + 2;
        main.GameCanvas.pointerY = y + 2;
        main.GameCanvas.pointerDown = true;
        main.GameCanvas.pointerPressed = true;
        screen.handleInput();
        screen.update();
    }

    @Test
    public void anItemListOpensTheCollectionWhichPaintsAndTakesTaps() throws Exception {
        // Two items, each an int id followed by three bytes and a name. The ids are 100 and 101,
        // and only one of the two items is visible at first.
        out.writeByte(2);
        for (int i = 0; i < 2; ++i) {
            out.writeInt(100 + i);
            out.writeByte(i);
            out.writeByte(3);
            out.writeByte(i);
            out.writeUTF("item");
        }
        deliver(Service.SELECT_ITEM);
        assertSame(SelectScreen.getInstance(), main.GameCanvas.currentScreen);
        assertEquals(2, SelectScreen.allItems.size());
        assertEquals(101, ((Item) SelectScreen.allItems.elementAt(1)).id);
        assertEquals(1, SelectScreen.visibleItems.size());

        // a tap on the second slot chooses its item, whose art is missing: the paint draws blanks to its end and
        // prints no error; a tap on the middle button answers as the key 5 does
        SelectScreen screen = SelectScreen.getInstance();
        // The session is pointed at a local socket with the listener off, so the test reads the
        // raw bytes the screen sends.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        try {
            Session.getInstance().listener = null;
            Session.getInstance().connect("127.0.0.1", server.getLocalPort());
            Socket client = server.accept();
            int[] secondSlot = ((int[][]) layout("slotPositions"))[1];
            tap(screen, secondSlot[0], secondSlot[1]);
            PrintStream stdout = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // Standard output is captured around the paint, so any printed error would fail the
            // equality check that follows.
            System.setOut(new PrintStream(printed));
            try {
                screen.paint(new Painter(Image.createImage(240, 320).getGraphics()));
            } finally {
                System.setOut(stdout);
            }
            assertEquals("", printed.toString());
            tap(screen, ((int[]) layout("buttonX"))[1], (Integer) layout("buttonY"));
            DataInputStream in = new DataInputStream(client.getInputStream());
            // Ten bytes arrive: the command, a four-byte length, one byte, and then the four-byte
            // id read from offset 6.
            byte[] byTap = new byte[10];
            in.readFully(byTap);
            // The pointer is released first, so this input pass is driven by the key 5 press
            // alone.
            main.GameCanvas.pointerDown = false;
            main.GameCanvas.keyPressed[5] = true;
            screen.handleInput();
            byte[] byKey = new byte[10];
            in.readFully(byKey);
            assertEquals(Service.SELECT_ITEM, byTap[0]);
            assertEquals(101, new DataInputStream(new ByteArrayInputStream(byTap, 6, 4)).readInt());
            // The key 5 press must send, byte for byte, what the button tap sent.
            assertArrayEquals(byKey, byTap);
            client.close();
        } finally {
            Session.getInstance().close();
            server.close();
        }
    }

    @Test
    public void aMessageOpensTheBottomDialogWithItsCommandUnderFire() throws Exception {
        out.writeUTF("see you at the harbour");
        deliver(Service.MESSAGE);
        assertTrue(main.GameCanvas.currentScreen instanceof MenuScreen);
        main.GameCanvas.currentScreen.update();
        // After one update, the message dialog's middle command is expected to carry the id 8882.
        assertEquals(8882, main.GameCanvas.currentScreen.centerCommand.id);
    }

    @Test
    public void aTravelShowsTheTravelScreenAndNoToTheSkipGoesOnWithIt() throws Exception {
        // The short 20 becomes the travel's total seconds.
        out.writeShort(20);
        out.writeByte(0);
        out.writeByte(1);
        deliver(Service.TRAVEL);
        Transition travel = Transition.getInstance();
        assertSame(travel, main.GameCanvas.currentScreen);
        assertEquals(20, travel.totalSeconds);
        assertTrue(Scene.running);
        assertNotNull(travel.command);

        // Actions 1 and then 3 must leave the travel screen current, and stop ends the travel
        // afterwards.
        travel.handleAction(1, null);
        travel.handleAction(3, null);
        assertSame(travel, main.GameCanvas.currentScreen);
        travel.stop();
    }
}
