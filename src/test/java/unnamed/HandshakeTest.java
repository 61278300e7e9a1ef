/*
 * Checks the login data handshake and map entry. The client compares four set versions from the
 * server with its own, reads current sets from RMS, asks for outdated or unreadable ones, stores
 * what arrives with its version and reports ready once all four are current. Map info followed by
 * tiles then builds the tile map. One test runs the whole login against the server process started
 * from stubs/GameServer.java. The rest feed hand-built messages to Protocol and read the client's
 * requests from a local socket.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/**
 * The data handshake (Protocol) and entering a map (ResourceLoader, TileMap, Session.reset).
 */
public class HandshakeTest {
    private ServerSocket server;
    private Socket peer;
    private DataInputStream fromClient;

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void connect() throws Exception {
        // Stored records and the loaded flag are cleared, so each test starts with nothing cached.
        RecordStorage.clearAll();
        GameScreen.dataLoaded = false;
        // the account names the record the handshake writes for it
        Account.accountName = "player";
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // no client-info handshake: the tests read the handshake's own messages
        Session.getInstance().listener = null;
        Session.getInstance().connect("127.0.0.1", server.getLocalPort());
        peer = server.accept();
        fromClient = new DataInputStream(peer.getInputStream());
        // Waits up to 2 seconds for the session to be ready before any message is handled.
        for (int i = 0; i < 200 && !Session.getInstance().isReady(); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void close() throws Exception {
        // Puts the listener back to ConnectionHandler and clears the handler, which the full-login
        // test sets.
        Session.getInstance().close();
        Session.getInstance().handler = null;
        Session.getInstance().listener = ConnectionHandler.getInstance();
        peer.close();
        server.close();
    }

    /** Against the stand-in server: login, the four sets asked for and stored, the map entered by ship. */
    @Test
    public void loginAgainstTheStandInEndsOnTheMap() throws Exception {
        // Drops the local socket pair opened by connect, since this test talks to the server
        // process instead. The @After close still runs at the end.
        close();
        int port;
        // Binding port 0 and closing the socket again yields a free port for the server process.
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process standIn = new ProcessBuilder(java, "stubs/GameServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader log = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
        try {
            assertTrue(log.readLine().contains("listening"));
            // Versions of -1 make every set outdated, so all four are asked for and stored.
            GameScreen.localDataVersion = GameScreen.localHeaderVersion = GameScreen.localBodyVersion = GameScreen.localRecordVersion = -1;
            // Clearing the screen lets the wait loop tell when the game screen takes over.
            main.GameCanvas.currentScreen = null;
            Session.getInstance().handler = Protocol.getInstance();
            Session.getInstance().connect("127.0.0.1", port);
            main.GameCanvas.showWaitDialog();
            Service.getInstance().login("player", "secret", main.GameMidlet.version, (byte) 1);
            // Polls for up to 5 seconds for the game screen to become current.
            for (int i = 0; i < 500 && main.GameCanvas.currentScreen != GameScreen.getInstance(); i++) {
                Thread.sleep(10);
            }
            assertSame(GameScreen.getInstance(), main.GameCanvas.currentScreen);
            // the map closed the wait dialog of the login
            assertNull(main.GameCanvas.currentDialog);
            // Each set's version 1 came from the server and replaced the -1 set above.
            assertEquals(1, GameScreen.localDataVersion);
            assertEquals(1, GameScreen.localHeaderVersion);
            assertEquals(1, GameScreen.localBodyVersion);
            assertEquals(1, GameScreen.localRecordVersion);
            assertTrue(GameScreen.dataLoaded);
            assertEquals(110, NameTable.names.length);
            assertEquals("map-21", NameTable.names[21]);
            assertEquals(2, GameScreen.getInstance().effectTypes.length);
            assertEquals(1, GameScreen.getInstance().effectTypes[1].id);
            assertEquals(5, MonsterInfoTable.find((short) 0).price);
            assertEquals(6, MonsterInfoTable.find((short) 1).price);
            assertEquals("shield", Items.get((short) 1).name);
            assertEquals(200, Items.get((short) 1).price);
            // The map the server sends is 20 by 8 tiles and named map-21, with two exits, one ship
            // and the player at x 100.
            assertEquals(20, TileMap.mapCols);
            assertEquals(8, TileMap.mapRows);
            assertEquals("map-21", TileMap.mapName);
            assertEquals(2, TileMap.mapEntries.size());
            assertEquals(1, Ship.list.size());
            assertEquals(100, Entity.player().x);
            // painted without throwing
            GameScreen.getInstance().paint(new Painter(Image.createImage(176, 176).getGraphics()));
        } finally {
            Session.getInstance().close();
            standIn.destroy();
        }
    }

    @Test
    public void anOutdatedSetIsAskedForReadAndStoredWithItsVersion() throws Exception {
        setVersions(1);
        RecordStorage.save("", new byte[] {1, 0, 0, 0});
        // Only the header set is behind (local 1, server 2), so it alone is asked for and awaited.
        Protocol.getInstance().handleMessage(versions(1, 2, 1, 1));
        assertEquals(Service.HEADERS, nextRequest());
        assertTrue(LoadingState.waitingHeaders);
        assertFalse(LoadingState.waitingBodies);

        byte[] catalog = catalog(2, "east", "west");
        // Sub-command 6 carries the header catalog: version 2 and two names.
        Protocol.getInstance().handleMessage(message(Service.LOGIN, 6, catalog));
        assertArrayEquals(new String[] {"east", "west"}, NameTable.names);
        assertEquals(2, GameScreen.localHeaderVersion);
        assertFalse(LoadingState.waitingHeaders);
        // the set went to RMS, its version after it
        assertArrayEquals(new byte[] {2}, RecordStorage.load(""));
        // all four current now: the game data is built and the server told so
        assertTrue(GameScreen.dataLoaded);
        assertEquals(Service.READY, nextRequest());
    }

    @Test
    public void aCurrentSetIsReadFromRmsAndNotAskedFor() throws Exception {
        setVersions(1);
        // The header set is current at 3 and stored, so the names come from RMS. The other three
        // sets are behind, 1 against 2, so a DATA command goes out first, then the bodies and
        // records requests under LOGIN.
        GameScreen.localHeaderVersion = 3;
        RecordStorage.save("", catalog(3, "north"));
        NameTable.names = new String[0];
        Protocol.getInstance().handleMessage(versions(2, 3, 2, 2));
        assertArrayEquals(new String[] {"north"}, NameTable.names);
        assertFalse(LoadingState.waitingHeaders);
        assertEquals(Service.DATA, nextCommand());
        assertEquals(Service.BODIES, nextRequest());
        assertEquals(Service.RECORDS, nextRequest());
    }

    @Test
    public void withAllVersionsEqualNothingIsAskedForAndTheDataIsReady() throws Exception {
        setVersions(4);
        // one stored block that reads as each set: its version and empty lists
        RecordStorage.save("", new byte[] {4, 0, 0, 0});
        Protocol.getInstance().handleMessage(versions(4, 4, 4, 4));
        assertFalse(LoadingState.waitingHeaders || LoadingState.waitingBodies || LoadingState.waitingRecords);
        assertTrue(GameScreen.dataLoaded);
        assertEquals(Service.READY, nextRequest());
    }

    @Test
    public void aStoredSetThatDoesNotReadIsAskedForAgain() throws Exception {
        setVersions(1);
        // A block holding only the version byte fails to read, so the header version falls back to
        // -1 and the set is asked for again.
        RecordStorage.save("", new byte[] {1});
        Protocol.getInstance().handleMessage(versions(1, 1, 1, 1));
        assertEquals(-1, GameScreen.localHeaderVersion);
        assertEquals(Service.HEADERS, nextRequest());
    }

    @Test
    public void aMapMessageYieldsATileMapOfTheSentSizeAndFlags() throws Exception {
        // The tile table must be loaded first, and tileTable checks that it arrived.
        tileTable();
        Protocol.getInstance().handleMessage(mapInfo(false, 0));
        assertEquals(Service.MAP_TILES, nextRequest());
        // Ids are laid out row by row. Tile (1, 1) of the 5 by 3 grid is index 6, id 2, so it gets
        // flags 2 and 64. Tile (4, 2) is index 14, id 1, so it gets flag 2.
        Protocol.getInstance().handleMessage(tiles(5, 3, new int[] {0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1, 1, 1, 1, 1}));
        assertEquals(5, TileMap.mapCols);
        assertEquals(3, TileMap.mapRows);
        assertEquals(0, TileMap.flagAt(0, 0));
        assertEquals(2 | 64, TileMap.flagAt(1, 1));
        assertEquals(2, TileMap.flagAt(4, 2));
        // Pixels map to tiles of 24, since 120 pixels span 5 columns. (30, 60) is tile (1, 2), id
        // 1, flag 2, while (30, 10) is tile (1, 0), id 0.
        assertTrue(TileMap.hasFlag(30, 60, 2));
        assertFalse(TileMap.hasFlag(30, 10, 2));
        // outside the map: no flags to stand on, and flagAt answers 1000
        assertFalse(TileMap.hasFlag(200, 60, 2));
        assertEquals(1000, TileMap.flagAt(9, 9));
        assertEquals(120, TileMap.mapPixelWidth);
        assertEquals(2, TileMap.mapEntries.size());
        assertSame(GameScreen.getInstance(), main.GameCanvas.currentScreen);
    }

    @Test
    public void theTrailingFlagIsOptional() throws Exception {
        tileTable();
        // specialMap is cleared beforehand, so the first map shows that leaving the flag off keeps
        // it false.
        TileMap.specialMap = false;
        main.GameCanvas.currentScreen = null;
        Protocol.getInstance().handleMessage(mapInfo(false, 1));
        nextRequest();
        Protocol.getInstance().handleMessage(tiles(2, 2, new int[] {0, 0, 1, 1}));
        // without it the map still loads and shows
        assertFalse(TileMap.specialMap);
        assertEquals(2, TileMap.mapCols);
        assertSame(GameScreen.getInstance(), main.GameCanvas.currentScreen);
        // Sending the trailing byte sets specialMap.
        Protocol.getInstance().handleMessage(mapInfo(true, 1));
        nextRequest();
        Protocol.getInstance().handleMessage(tiles(2, 2, new int[] {0, 0, 1, 1}));
        assertTrue(TileMap.specialMap);
    }

    @Test
    public void arrivingFromAboveBringsTheShipWhichLandsOnTheGround() throws Exception {
        tileTable();
        Ship.list.removeAllElements();
        Entity.player().visible = true;
        // Arriving at y 5 brings a ship. Rows 6 and 7 of the 4 by 8 grid, indexes 24 to 31, are
        // ground.
        Protocol.getInstance().handleMessage(mapInfo(false, 5));
        nextRequest();
        int[] ids = new int[4 * 8];
        for (int i = 6 * 4; i < ids.length; i++) {
            ids[i] = 1;
        }
        Protocol.getInstance().handleMessage(tiles(4, 8, ids));
        assertEquals(1, Ship.list.size());
        Ship ship = (Ship) Ship.list.elementAt(0);
        assertTrue(Entity.player().visible);
        // Runs up to 200 ship updates, stopping once the player is hidden.
        for (int i = 0; i < 200 && Entity.player().visible; i++) {
            ship.update();
        }
        // it fell to the first ground row (y 144), carrying the player, and set him down there
        assertFalse(Entity.player().visible);
        // Ground starts at row 6 and tiles are 24 pixels, so its top is at 6 * 24 = 144.
        assertEquals(144, ship.y);
        assertTrue(Entity.player().y > 100 && Entity.player().y < 144);
    }

    /** A profile is flagged by the height it sends (ChunkLoader.readProfile), not the one it had before. */
    @Test
    public void aProfileIsFlaggedByTheHeightItSends() throws Exception {
        Group group = new Group();
        group.parts = new Part[0];
        GameScreen.classInfos = new Group[] {group};
        TileMap.mapPixelHeight = 200;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.write(new byte[] {1, 1, 1, 0, 0, 0, 0});
        out.writeUTF("p");
        out.writeLong(1);
        out.writeLong(1);
        out.write(new byte[] {0, 0, 0, 0, 0, 0, 0, 10, 0, (byte) 150, 0, 0, 0, 0, 0});
        Profile profile = new Profile();
        // readProfile is private, so it is called by reflection, and it answers true for this
        // body.
        Method read = ChunkLoader.class.getDeclaredMethod("readProfile", Profile.class, Message.class);
        read.setAccessible(true);
        assertEquals(Boolean.TRUE, read.invoke(null, profile, new Message((byte) 0, buffer.toByteArray())));
        // The sent height of 150 goes into minHeight, with the map 200 pixels high.
        assertEquals(150, profile.minHeight);
        assertTrue(profile.flagged);
    }

    @Test
    public void optionLinesTwentyTwoAndTwentyThreeAreSixAndSevenInThousands() {
        // Each type's id equals its index, from 0 to 23, so the id an effect resolves to can be
        // read off directly.
        EffectType[] types = new EffectType[24];
        for (int i = 0; i < types.length; i++) {
            types[i] = new EffectType();
            types[i].id = i;
        }
        GameScreen.getInstance().effectTypes = types;
        // Option 22 with value 3 gives type 6 and 3 * 1000 = 3000. Option 23 gives type 7, and
        // option 5 keeps its value 5.
        Effect effect = new Effect(22, 3);
        assertEquals(6, effect.type.id);
        assertEquals(3000, effect.value);
        assertEquals(7, new Effect(23, 4).type.id);
        assertEquals(5, new Effect(5, 5).value);
    }

    private static void setVersions(int version) {
        GameScreen.localDataVersion = GameScreen.localHeaderVersion = (byte) version;
        GameScreen.localBodyVersion = GameScreen.localRecordVersion = (byte) version;
    }

    /** The next message the client sent: its command. */
    private int nextCommand() throws IOException {
        // Unlike nextRequest, it returns whatever command comes next, such as the DATA one, and
        // skips only that message's body.
        int command = fromClient.readByte();
        fromClient.skipBytes(fromClient.readInt());
        return command;
    }

    /** The next login-phase request the client sent: its sub-command. */
    private int nextRequest() throws IOException {
        int command;
        byte[] payload;
        // Messages of other commands are read whole and passed over. The first body byte of a
        // LOGIN message is its sub-command.
        do {
            command = fromClient.readByte();
            payload = new byte[fromClient.readInt()];
            fromClient.readFully(payload);
        } while (command != Service.LOGIN);
        return payload[0];
    }

    private static Message message(int command, int sub, byte[] body) {
        // Puts the sub-command byte ahead of the body, the layout every LOGIN message here uses.
        byte[] payload = new byte[body.length + 1];
        payload[0] = (byte) sub;
        System.arraycopy(body, 0, payload, 1, body.length);
        return new Message((byte) command, payload);
    }

    private static Message versions(int data, int headers, int bodies, int records) {
        // The four versions in the order data, headers, bodies, records, then two zero bytes, all
        // under sub-command 4.
        return message(Service.LOGIN, 4, new byte[] {(byte) data, (byte) headers, (byte) bodies, (byte) records, 0, 0});
    }

    private static byte[] catalog(int version, String... names) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // A version byte, a name count, each name in modified UTF-8, then two zero bytes.
        out.writeByte(version);
        out.writeByte(names.length);
        for (int i = 0; i < names.length; i++) {
            out.writeUTF(names[i]);
        }
        out.writeByte(0);
        out.writeByte(0);
        return buffer.toByteArray();
    }

    /** The tile table as the record set brings it: flag 2 on tiles 1 and 2, flag 64 on tile 2. */
    private static void tileTable() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.write(new byte[] {1, 100, 1, 2});
        out.writeInt(2);
        out.write(new byte[] {2, 1, 2});
        out.writeInt(64);
        out.write(new byte[] {1, 2});
        // Delivered as sub-command 8, and the assertion only checks that the tile set arrived.
        Protocol.getInstance().handleMessage(message(Service.LOGIN, 8, buffer.toByteArray()));
        assertNotNull(TileMap.tileSetTiles);
    }

    /** Map 1 of tile set 1; the player at (20, y) arriving in the given mode; two exits; the trailing flag or not. */
    private static Message mapInfo(boolean special, int y) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.write(new byte[] {1, 0, 0, 1});
        out.writeUTF("map");
        out.writeShort(20);
        out.writeShort(y);
        out.write(new byte[] {0, 0, 0, 0, 2});
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(20);
        out.writeShort(48);
        out.writeInt(0);
        out.writeShort(100);
        out.writeShort(0);
        out.writeShort(120);
        out.writeShort(48);
        out.writeInt(2);
        out.writeShort(0);
        out.writeShort(0);
        out.write(new byte[] {0, 1});
        if (special) {
            out.writeByte(1);
        }
        byte[] body = buffer.toByteArray();
        // Sent under MAP_INFO, which the client answers with a MAP_TILES request.
        return new Message(Service.MAP_INFO, body);
    }

    private static Message tiles(int columns, int rows, int[] ids) {
        // Two size bytes, then one byte per tile id, row by row, all sent under sub-command 10.
        byte[] body = new byte[2 + ids.length];
        body[0] = (byte) columns;
        body[1] = (byte) rows;
        for (int i = 0; i < ids.length; i++) {
            body[2 + i] = (byte) ids[i];
        }
        return message(Service.LOGIN, 10, body);
    }
}
