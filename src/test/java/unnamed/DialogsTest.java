/*
 * Checks what the input form, the top-up row, placed menu items and the item collection send.
 * Before each test the shared session is connected to a local socket, and the server side is read
 * with a short timeout. A read that times out stands for no message sent, so each refused entry is
 * checked by an empty read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class DialogsTest {
    private ServerSocket server;
    private Socket client;
    private DataInputStream in;

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void connect() throws Exception {
        Session.getInstance().listener = null;
        // Accept waits at most 3 seconds, and reads wait 300 ms, after which nextCommand gives -1.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(3000);
        Session.getInstance().connect("127.0.0.1", server.getLocalPort());
        client = server.accept();
        client.setSoTimeout(300);
        in = new DataInputStream(client.getInputStream());
        WorldObjects.toasts.clear();
        // Any dialog or toast left from an earlier test is cleared, since the tests count them.
        main.GameCanvas.endDialog();
    }

    @After
    public void close() throws Exception {
        Session.getInstance().close();
        client.close();
        server.close();
    }

    /** The command of the next message the server gets, or -1 when none comes. */
    private int nextCommand() throws Exception {
        try {
            // Flushing first pushes any buffered message onto the socket before the read.
            Session.getInstance().flush();
            int command = in.readByte();
            // Only the four-byte length is read, leaving the body for the caller to read field by
            // field.
            in.readInt();
            return command;
        } catch (java.net.SocketTimeoutException none) {
            return -1;
        }
    }

    @Test
    public void theInputDialogRefusesAnEmptyFieldAndSendsFilledOnes() throws Exception {
        Menu menu = Menu.getInstance();
        menu.open(2, "name and city");
        assertSame(menu, main.GameCanvas.currentScreen);
        menu.fields[0].setText("Ann");
        // With the second field empty, action 2 shows the message dialog and sends nothing. Once
        // that field is filled, INPUT goes out with the count and both texts, and the game screen
        // returns.
        menu.handleAction(2, null);
        assertSame(main.GameCanvas.msgDialog, main.GameCanvas.currentDialog);
        assertEquals(-1, nextCommand());

        main.GameCanvas.endDialog();
        menu.fields[1].setText("Hue");
        menu.handleAction(2, null);
        assertEquals(Service.INPUT, nextCommand());
        assertEquals(2, in.readByte());
        assertEquals("Ann", in.readUTF());
        assertEquals("Hue", in.readUTF());
        assertSame(GameScreen.current, main.GameCanvas.currentScreen);
    }

    @Test
    public void cancelGoesBackToTheGameWithoutSending() throws Exception {
        Menu menu = Menu.getInstance();
        menu.open(1, "name");
        menu.fields[0].setText("Ann");
        // Action 1 drops the form and sends nothing, even with text entered.
        menu.handleAction(1, null);
        assertSame(GameScreen.current, main.GameCanvas.currentScreen);
        assertEquals(-1, nextCommand());
    }

    @Test
    public void aTopUpOfTheFirstKindsMustBeAMultipleOfTwenty() throws Exception {
        Recharge recharge = Recharge.getInstance();
        recharge.onOptionSelected(1, null);
        // Option 1 refuses 30 with a toast, as 30 is no multiple of 20. 60 is sent with the byte 0
        // and the short 60 / 20 = 3.
        recharge.submit("30", null);
        assertEquals(1, WorldObjects.toasts.messages.size());
        assertEquals(-1, nextCommand());

        recharge.submit("60", null);
        assertEquals(Service.RECHARGE, nextCommand());
        assertEquals(0, in.readByte());
        assertEquals(3, in.readShort());
        assertFalse(Screen.getInstance().busy);
    }

    @Test
    public void aTopUpAsksForMoreThanTheAccountHas() throws Exception {
        Session.getInstance().modeTwoLimit = 10;
        Recharge recharge = Recharge.getInstance();
        // With option 3 and modeTwoLimit 10, the row refuses 7, which is below the limit, and x7,
        // which is no number, each with a toast. 25 is sent with the byte 2 and the short 25 - 10
        // = 15.
        recharge.onOptionSelected(3, null);
        recharge.submit("7", null);
        assertEquals(-1, nextCommand());
        recharge.submit("x7", null);
        assertEquals(-1, nextCommand());
        assertEquals(2, WorldObjects.toasts.messages.size());

        recharge.submit("25", null);
        assertEquals(Service.RECHARGE, nextCommand());
        assertEquals(2, in.readByte());
        assertEquals(15, in.readShort());
        // The limit is set back to 0 because the session singleton is shared by every test.
        Session.getInstance().modeTwoLimit = 0;
    }

    @Test
    public void anEmptyAmountSendsNothingAndShowsNoNotice() throws Exception {
        Recharge.getInstance().onOptionSelected(2, null);
        Recharge.getInstance().submit("", null);
        assertEquals(0, WorldObjects.toasts.messages.size());
        assertEquals(-1, nextCommand());
    }

    @Test
    public void placedItemsHandOnTheirIdAndData() {
        final Object[] got = new Object[2];
        ActionHandler handler = (id, arg) -> {
            got[0] = id;
            got[1] = arg;
        };
        // The full constructor hands its arg to the handler. The short one leaves the action to be
        // set afterwards and then hands on its id, here 4.
        new MenuItem("a", handler, 3, "arg", 10, 20).activate();
        assertEquals("arg", got[1]);
        MenuItem item = new MenuItem("b", 4, 10, 20);
        item.action = handler;
        item.activate();
        assertEquals(4, got[0]);
    }

    /**
     * Makes items with ids counting up from 100, whose kind alternates 0, 1, 0 with the parity of
     * the id.
     */
    private static LoggedVector items(int n) {
        LoggedVector list = new LoggedVector();
        for (int i = 0; i < n; ++i) {
            Item item = new Item();
            item.id = 100 + i;
            item.kind = i % 2;
            list.addElement(item);
        }
        return list;
    }

    private static void press(SelectScreen screen, int key) {
        main.GameCanvas.keyPressed[key] = true;
        screen.handleInput();
        screen.update();
    }

    @Test
    public void theCollectionPagesOnPastTheLastSlotAndSendsTheChosenItem() throws Exception {
        SelectScreen screen = SelectScreen.getInstance();
        screen.init(items(12), 0, 0);
        screen.update();
        // Three presses of key 6 page past the last slot to id 105, which is sent with its kind 1
        // ahead of the id. Key 4 then steps back to 104.
        press(screen, 6);
        press(screen, 6);
        press(screen, 6);
        press(screen, 5);
        assertEquals(Service.SELECT_ITEM, nextCommand());
        assertEquals(1, in.readByte());
        assertEquals(105, in.readInt());

        press(screen, 4);
        press(screen, 5);
        assertEquals(Service.SELECT_ITEM, nextCommand());
        in.readByte();
        assertEquals(104, in.readInt());
    }

    @Test
    public void theCollectionOpensOnAllItemsAfterTheFilterAndScrollsAnEmptySlot() throws Exception {
        SelectScreen screen = SelectScreen.getInstance();
        screen.init(items(12), 0, 0);
        // Key 12 sets a filter, yet opening again with three items shows all of them, and key 5
        // sends 102.
        press(screen, 12);
        screen.init(items(3), 0, 0);
        screen.update();
        press(screen, 5);
        assertEquals(Service.SELECT_ITEM, nextCommand());
        in.readByte();
        assertEquals(102, in.readInt());

        press(screen, 6);
        // Keys 6 and 8 on an empty slot, and a pointer move over the description area, send
        // nothing.
        press(screen, 8);
        main.GameCanvas.pointerX = SelectScreen.descriptionX + 5;
        main.GameCanvas.pointerY = 0;
        SelectScreen.descriptionHeight = 80;
        main.GameCanvas.mouseMoved = true;
        screen.handleInput();
        main.GameCanvas.mouseMoved = false;
        assertEquals(-1, nextCommand());
    }

    @Test
    public void theLeftSoftKeyShowsOnlyTheItemsThePlayerHas() throws Exception {
        SelectScreen screen = SelectScreen.getInstance();
        screen.init(items(12), 0, 0);
        // After key 12 and one step with key 6, key 5 sends 103, an item of kind 1.
        press(screen, 12);
        press(screen, 6);
        press(screen, 5);
        assertEquals(Service.SELECT_ITEM, nextCommand());
        in.readByte();
        assertEquals(103, in.readInt());
    }
}
