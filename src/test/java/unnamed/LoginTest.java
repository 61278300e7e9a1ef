package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class LoginTest {
    /**
     * Bound anew in each setup and closed after each test; accept on it waits at most five
     * seconds.
     */
    private ServerSocket server;

    @BeforeClass
    public static void emulator() {
        // Started once before any test in the class, ahead of the screens and storage the tests
        // use.
        Headless.main(new String[0]);
    }

    @Before
    public void screens() throws Exception {
        // Storage is cleared and the shared Session closed so no test sees the previous test's
        // records or socket.
        RecordStorage.clearAll();
        Session.getInstance().close();
        Session.getInstance().listener = ConnectionHandler.getInstance();
        GameCanvas.endDialog();
        GameCanvas.serverScreen = new ServerList();
        GameCanvas.loginScreen = new LoginScreen();
        GameCanvas.currentScreen = GameCanvas.loginScreen;
        // GameMidlet.port is a short: a port under 32768
        for (int port = 23000; server == null; ++port) {
            try {
                server = new ServerSocket(port, 2, InetAddress.getByName("127.0.0.1"));
            } catch (Exception taken) {
            }
        }
        // Bounds accept, so a client that never connects fails the test with a timeout after five
        // seconds instead of hanging it.
        server.setSoTimeout(5000);
        GameMidlet.host = "127.0.0.1";
        // The cast keeps the port unchanged because the loop starts far below 32768.
        GameMidlet.port = (short) server.getLocalPort();
    }

    @After
    public void close() throws Exception {
        Session.getInstance().close();
        server.close();
    }

    private static void type(InputField field, String text) {
        // Feeds each character to the field as a key code, one handleKey call per character, as
        // typing would.
        for (int i = 0; i < text.length(); ++i) {
            field.handleKey(text.charAt(i));
        }
    }

    /** Reads the client's messages until the login: its account and password. */
    private static String[] readLogin(Socket client) throws Exception {
        DataInputStream in = new DataInputStream(client.getInputStream());
        // Messages before the login, whatever their command, are read whole by their length and
        // dropped; the loop ends only at a LOGIN frame or when the stream throws at its end.
        while (true) {
            byte command = in.readByte();
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            if (command == Service.LOGIN) {
                DataInputStream login = new DataInputStream(new java.io.ByteArrayInputStream(payload));
                // The payload begins with two UTF strings, read as account and then password.
                return new String[] {login.readUTF(), login.readUTF()};
            }
        }
    }

    @Test
    public void theLoginButtonSendsTheTypedEntryToTheServer() throws Exception {
        type(GameCanvas.loginScreen.nameField, "tester");
        type(GameCanvas.loginScreen.passwordField, "secret");
        // Action 2008 is the one the test's name calls the login button; it is expected to connect
        // to the server and send the login.
        GameCanvas.loginScreen.handleAction(2008, null);
        Socket client = server.accept();
        String[] login = readLogin(client);
        // the RMS keys are hidden, so the account and the password are saved under the same (blank) key and the
        // account read back is the last string saved: the password
        assertEquals("secret", login[1]);
        assertEquals("secret", login[0]);
        // After the login is sent, the message dialog is expected to be the current dialog.
        assertSame(GameCanvas.msgDialog, GameCanvas.currentDialog);
        client.close();
    }

    @Test
    public void anEmptyEntrySendsNothing() throws Exception {
        // With both fields empty the login action opens no session and shows no dialog.
        GameCanvas.loginScreen.handleAction(2008, null);
        assertFalse(Session.getInstance().running);
        assertEquals(null, GameCanvas.currentDialog);
        // registering asks for the name first
        GameCanvas.loginScreen.handleAction(2002, null);
        // Registering with an empty name shows the message dialog with Texts.emptyNameText
        // instead.
        assertSame(GameCanvas.msgDialog, GameCanvas.currentDialog);
        assertEquals(Texts.emptyNameText, GameCanvas.msgDialog.text);
        assertFalse(Session.getInstance().running);
    }

    @Test
    public void aFailedConnectOnTheServerScreenTriesTheListedServer() throws Exception {
        // The retry is tested with the server screen current; the single listed entry's subtitle
        // is the host the retry should use.
        GameCanvas.currentScreen = GameCanvas.serverScreen;
        ServerList.titles = new String[] {""};
        ServerList.subtitles = new String[] {"127.0.0.1"};
        // One flag per server slot; after the retry the first is expected to be set.
        ServerList.triedServers = new boolean[3];
        // nothing listens on 127.0.0.2: the connect fails, the retry goes to the listed host on the same port
        GameMidlet.host = "127.0.0.2";
        GameCanvas.connect();
        Socket client = server.accept();
        assertTrue(ServerList.triedServers[0]);
        assertEquals("127.0.0.1", GameMidlet.host);
        client.close();
    }

    @Test
    public void theServerListSurvivesRms() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Laid out as ServerList.load reads it: a leading byte 1, a count of two servers, each
        // with title, host, port as a short and a group byte (0, then 1), then the default index 1
        // and a last byte 1 that ends in Texts.group.
        out.writeByte(1);
        out.writeByte(2);
        out.writeUTF("one");
        out.writeUTF("10.0.0.1");
        out.writeShort(7001);
        out.writeByte(0);
        out.writeUTF("two");
        out.writeUTF("10.0.0.2");
        out.writeShort(7002);
        out.writeByte(1);
        out.writeByte(1);
        // Saved under the blank key, where ServerList.load is expected to find it.
        RecordStorage.save("", bytes.toByteArray());
        ServerList.load();
        assertEquals("two", ServerList.titles[1]);
        assertEquals("10.0.0.2", ServerList.subtitles[1]);
        assertEquals(7002, ServerList.ports[1]);
        // Each of the two groups holds one server, so both sizes are 1.
        assertEquals(1, ServerList.groupSizes[0]);
        assertEquals(1, ServerList.groupSizes[1]);
        assertEquals(1, ServerList.defaultServer);
        assertEquals(1, Texts.group);
    }

    @Test
    public void fieldsTakeKeysByMode() {
        InputField field = new InputField();
        // In mode 1, 42 is taken as typed and key code 8 removes the last character.
        field.setMode(1);
        type(field, "42");
        assertEquals("42", field.getText());
        field.handleKey(8);
        assertEquals("4", field.getText());
        // a password takes letters and digits only
        InputField password = new InputField();
        // In mode 2 the dash is dropped while the letters and the digit are kept.
        password.setMode(2);
        type(password, "ab-1");
        assertEquals("ab1", password.getText());
        // typed letters switch the field to qwerty input, which inserts what is typed
        InputField text = new InputField();
        // A letter typed into a field in its default mode is expected to set InputField.alphaMode,
        // which is static and shared by every field, and to give the field a delete command.
        type(text, "a-b");
        assertTrue(InputField.alphaMode);
        assertEquals("a-b", text.getText());
        assertNotNull(text.deleteCommand);
    }

    @Test
    public void aRepeatedDashBecomesAnUnderscoreAtTheCaret() {
        InputField field = new InputField();
        type(field, "ab");
        // After key code 14 the caret sits between a and b, as the result a_b shows; two dashes in
        // a row there become one underscore.
        field.handleKey(14);
        type(field, "--");
        assertEquals("a_b", field.getText());
        InputField cleared = new InputField();
        type(cleared, "-");
        // Deleting the first dash breaks the repeat, so the next dash stays a single dash.
        cleared.handleKey(8);
        type(cleared, "-");
        assertEquals("-", cleared.getText());
    }

    @Test
    public void aRememberedPasswordKeepsItsCase() {
        LoginScreen login = GameCanvas.loginScreen;
        // Mixed case shows the password reaches storage without its case being changed.
        login.passwordField.setText("SeCret");
        login.saveAccount();
        // the keys are hidden: the password is the last string saved under the one blank key
        assertEquals("SeCret", RecordStorage.loadString(""));
    }

    @Test
    public void aSavedServerBeyondTheListTakesTheOverrideOrElseTheFirst() {
        // the connects that a chosen server starts read the one shared record on their own threads
        Session.getInstance().listener = null;
        // Both listed servers use the local host and the test server's port, so whichever index is
        // chosen its connect has a socket to reach.
        ServerList.titles = new String[] {"one", "two"};
        ServerList.subtitles = new String[] {"127.0.0.1", "127.0.0.1"};
        ServerList.ports = new short[] {GameMidlet.port, GameMidlet.port};
        ServerList.groups = new byte[2];
        ServerList.defaultServer = -1;
        // With no server-index property and no default (-1), the saved index 5, past the two
        // listed servers, falls back to the first.
        System.clearProperty("server-index");
        RecordStorage.saveInt("", 5);
        LoadingScreen.chooseServer();
        assertEquals(0, ServerList.serverIndex);
        ServerList.defaultServer = 1;
        // With default 1 but an override of 0 in the system property, the saved 5 resolves to the
        // override.
        System.setProperty("server-index", "0");
        RecordStorage.saveInt("", 5);
        LoadingScreen.chooseServer();
        // Cleared before the assertion so a failure leaves no property behind for later tests.
        System.clearProperty("server-index");
        assertEquals(0, ServerList.serverIndex);
    }

    @Test
    public void theTitleScreenConnectsFiveTimesThenAsksAndLoginOpensTheLoginScreen() throws Exception {
        Session.getInstance().listener = null;
        // Closed first so every connect made from the title screen fails.
        server.close();
        ServerList.titles = new String[] {""};
        ServerList title = GameCanvas.serverScreen;
        title.show();
        // The static flags start from known values: active, paused, no key held and no tries
        // counted.
        ServerList.active = true;
        ServerList.paused = true;
        ServerList.lastKey = -1;
        ServerList.connectTries = 0;
        // Up to 400 updates two milliseconds apart, until five tries are counted and a dialog is
        // up; the assertion after the loop fails if that never happens.
        for (int i = 0; i < 400 && !(ServerList.connectTries >= 5 && GameCanvas.currentDialog != null); ++i) {
            title.update();
            Thread.sleep(2);
        }
        assertSame(GameCanvas.msgDialog, GameCanvas.currentDialog);
        // "no" (the right soft key) starts the attempts again
        GameCanvas.keyPressed[13] = true;
        GameCanvas.msgDialog.update();
        assertEquals(0, ServerList.connectTries);
        // Action 7 on the title screen is expected to make the login screen current.
        title.handleAction(7, null);
        assertSame(GameCanvas.loginScreen, GameCanvas.currentScreen);
    }
}
