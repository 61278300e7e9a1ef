/*
 * Tests DataLoader.update on a headless emulator: which key codes it handles, what each one opens
 * or changes, and that it zeroes a code it consumes while leaving other codes for the screen.
 * After each test the navigator is closed, the key code is reset and the entity list is emptied,
 * since all three are shared statics. The chat test connects the session to a loopback server
 * socket and reads back the line that the chat row submits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import main.GameCanvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The hooks the game screen calls each frame (DataLoader): the keys and what they open. */
public class HooksTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @After
    public void close() {
        GameCanvas.navigator.close();
        GameCanvas.keyCode = 0;
        TileMap.entities.removeAllElements();
    }

    @Test
    public void theMenuKeyOpensTheToolsMenu() {
        // 'm' must open the navigator and consume the key.
        GameCanvas.keyCode = 'm';
        DataLoader.update();
        assertTrue(GameCanvas.navigator.isShowing);
        assertEquals(0, GameCanvas.keyCode);
    }

    @Test
    public void tabMovesTheTargetOnAndRoundTheCharacters() {
        // Characters 21 and 22 are added. With no target, Tab picks 21 first, and three presses go
        // 21, then 22, then round to 21.
        Protocol.addCharacter(21);
        Protocol.addCharacter(22);
        Entity.player().target = null;
        GameCanvas.keyCode = 9;
        DataLoader.update();
        assertSame(GameScreen.getChar(21), Entity.player().target);
        GameCanvas.keyCode = 9;
        DataLoader.update();
        GameCanvas.keyCode = 9;
        DataLoader.update();
        assertSame(GameScreen.getChar(21), Entity.player().target);
    }

    @Test
    public void copyKeepsTheSpotAndSpaceSendsAChatLine() throws Exception {
        Entity.player().x = 33;
        // 'c' records the player's current x as the saved spot.
        GameCanvas.keyCode = 'c';
        DataLoader.update();
        assertTrue(GameScreen.getInstance().hasSavedSpot);
        assertEquals(33, GameScreen.getInstance().savedX);
        // With the row in mode 1, space makes the Screen singleton the current screen for typing.
        Screen.getInstance().row.setMode(1);
        GameCanvas.keyCode = ' ';
        DataLoader.update();
        assertSame(Screen.getInstance(), GameCanvas.currentScreen);
        // Typing 'h' and submitting hides the screen and queues one message, read back after
        // flush.
        Screen.getInstance().row.type('h');
        Session.getInstance().listener = null;
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        try {
            server.setSoTimeout(3000);
            Session.getInstance().connect("127.0.0.1", server.getLocalPort());
            Socket client = server.accept();
            client.setSoTimeout(3000);
            Screen.getInstance().submit();
            assertFalse(Screen.showing);
            Session.getInstance().flush();
            DataInputStream in = new DataInputStream(client.getInputStream());
            assertEquals(Service.CHAT, in.readByte());
            // The int length is skipped, and readUTF then reads the text with its own two-byte
            // length.
            in.readInt();
            assertEquals("h", in.readUTF());
        } finally {
            Session.getInstance().close();
            server.close();
        }
    }

    @Test
    public void anotherKeyIsLeftToTheScreen() {
        // A key the hook does not handle must come through unchanged so the screen can act on it.
        GameCanvas.keyCode = 'q';
        DataLoader.update();
        assertEquals('q', GameCanvas.keyCode);
    }
}
