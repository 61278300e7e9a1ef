/*
 * Runs the game server from stubs/GameServer.java as a separate process and logs in against it. It
 * then picks a destination map in the navigator opened by the f key and waits for the route to
 * walk the player there. The server's log is read back to check that it saw the map change to 0
 * and then the change to 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import main.GameCanvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** Auto-travel on the map, against the stand-in: chosen with the find key, it walks out map after map to the goal. */
public class AutoTravelTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Test
    public void theMapChosenWithTheFindKeyIsReachedOverTwoMapChanges() throws Exception {
        // Binding port 0 and closing the socket again yields a free port to hand to the server
        // process.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process standIn = new ProcessBuilder(java, "stubs/GameServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader log = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
        try {
            // The process's first output line must say it is listening before the client connects.
            assertTrue(log.readLine().contains("listening"));
            RecordStorage.clearAll();
            // Versions of -1 make the client ask for every data set anew.
            GameScreen.localDataVersion = GameScreen.localHeaderVersion = GameScreen.localBodyVersion = GameScreen.localRecordVersion = -1;
            Session.getInstance().listener = null;
            Session.getInstance().handler = Protocol.getInstance();
            Session.getInstance().connect("127.0.0.1", port);
            Service.getInstance().login("player", "secret", main.GameMidlet.version, (byte) 1);
            // Polls for up to 5 seconds until map 21 is entered and no map is still loading.
            for (int i = 0; i < 500 && (TileMap.mapId != 21 || Entity.loadingMap); i++) {
                Thread.sleep(10);
            }
            assertEquals(21, TileMap.mapId);
            // the client's own graph (home 21 and village 0 of the stand-in's planet 0) and a link 0 > 1 from its edge file
            Entity.player().planet = 0;
            PathFinder.graph = new Network();
            PathFinder.graph.load();
            // The hand-added edge from 0 to 1 gives the route a second hop, so reaching map 1
            // takes a change to 0 and then a change to 1.
            PathFinder.graph.edges[0].addElement(new Edge(0, 1, 0, null));

            GameCanvas.keyCode = 'f';
            DataLoader.update();
            assertEquals(2, GameCanvas.navigator.items.size());
            GameCanvas.keyCode = -2;
            GameCanvas.navigator.update();
            GameCanvas.keyCode = -5;
            GameCanvas.navigator.update();
            // The two navigator steps must choose map 1 as the goal. A goal of -1 afterwards means
            // the route is done; the loop allows up to 6 seconds for that.
            assertEquals(1, Route.getInstance().goal);
            for (int i = 0; i < 600 && Route.getInstance().goal != -1; i++) {
                Thread.sleep(10);
            }
            assertEquals(1, TileMap.mapId);
            assertEquals(-1, Route.getInstance().goal);
            int changes = 0;
            // The changes must appear in order, since each pass looks only for the next expected
            // number.
            for (String line; changes < 2 && (line = log.readLine()) != null;) {
                if (line.contains("map change to " + changes)) {
                    changes++;
                }
            }
            assertEquals(2, changes);
        } finally {
            // Stops Actions if it is still running and puts back the shared session's handler and
            // listener, so later tests get the session as they expect it.
            if (Actions.isRunning()) {
                Actions.toggle();
            }
            PathFinder.graph = null;
            Session.getInstance().close();
            Session.getInstance().handler = null;
            Session.getInstance().listener = ConnectionHandler.getInstance();
            standIn.destroy();
        }
    }
}
