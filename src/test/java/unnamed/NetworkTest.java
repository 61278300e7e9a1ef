/*
 * Tests Session and Service over a real loopback socket inside the headless emulator: a login goes
 * out as a framed message, a reply frame from the server reaches Session's handler as a Message,
 * and a closed peer leaves the session marked disconnected. Both tests share the Session
 * singleton, so its listener is set to null before each test and after each one it is closed and
 * its handler removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class NetworkTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void noScreens() {
        // no canvas here: the session reports to no listener
        Session.getInstance().listener = null;
    }

    @After
    public void close() {
        Session.getInstance().close();
        Session.getInstance().handler = null;
    }

    @Test
    public void loginReachesTheServerAndItsReplyTheHandler() throws Exception {
        // Port 0 lets the system pick a free port; the server is bound to loopback with a backlog
        // of one.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final Message[] received = new Message[1];
        final byte[] first = new byte[1];
        // Results are handed out through one-element final arrays, since an anonymous class can
        // only capture final locals, and the test polls them.
        Session.getInstance().handler = new MessageHandler() {
            public void handleMessage(Message message) {
                try {
                    // The first payload byte is read inside the handler, before the test thread
                    // looks at the message.
                    first[0] = message.reader().readByte();
                } catch (Exception e) {
                }
                received[0] = message;
            }
        };
        Session.getInstance().connect("127.0.0.1", server.getLocalPort());
        // The login frame is a command byte, an int length that is skipped, then account, password
        // and version as UTF strings and a final byte 0.
        Service.getInstance().login("account", "secret", "1.0", (byte) 0);
        Socket client = server.accept();
        DataInputStream in = new DataInputStream(client.getInputStream());
        assertEquals(Service.LOGIN, in.readByte());
        in.readInt();
        assertEquals("account", in.readUTF());
        assertEquals("secret", in.readUTF());
        assertEquals("1.0", in.readUTF());
        assertEquals(0, in.readByte());
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        // A reply in the same format: command 1, length 2, payload 4 and 9; the handler should see
        // command 1 and read 4 first.
        out.writeByte(1);
        out.writeInt(2);
        out.write(new byte[] {4, 9});
        out.flush();
        // Waits up to about two seconds for the handler; if it never runs, received[0] stays null
        // and the next line throws.
        for (int i = 0; i < 200 && received[0] == null; ++i) {
            Thread.sleep(10);
        }
        assertEquals(1, received[0].command);
        assertEquals(4, first[0]);
        client.close();
        server.close();
    }

    @Test
    public void aLostConnectionIsMarkedDisconnected() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Session.getInstance().connect("127.0.0.1", server.getLocalPort());
        Socket client = server.accept();
        // isReady is polled first so the close below ends an established session, not one still
        // connecting.
        for (int i = 0; i < 200 && !Session.getInstance().isReady(); ++i) {
            Thread.sleep(10);
        }
        assertTrue(Session.getInstance().isConnected());
        // Closing the accepted socket ends the stream the session reads; within two seconds it is
        // expected to set the static Session.disconnected and report not connected.
        client.close();
        server.close();
        for (int i = 0; i < 200 && Session.getInstance().isConnected(); ++i) {
            Thread.sleep(10);
        }
        assertTrue(Session.disconnected);
        assertTrue(!Session.getInstance().isConnected());
    }
}
