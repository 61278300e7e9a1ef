/*
 * Feeds hand-built character messages to Protocol.handleMessage and checks the entities, floating
 * texts and GameScreen fields they change. Setup registers two item templates, one effect type
 * whose label holds a #, and one class info, and empties TileMap.entities and FloatingText.list.
 * Each test writes a sub-command byte and its fields into the shared stream, and deliver wraps
 * them as a Message with a Service command and resets the stream for the next one. One test
 * connects Session to a local server to read the reply that a player load sends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The character message (PacketHandler) as Protocol hands it on. */
public class PlayerTest {
    /**
     * Collects one message body at a time; deliver empties it after handing it on.
     */
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void data() {
        // Template ids 0 and 1, sword and shield; the load below refers to them by id.
        Items.add(new ItemTemplate(0, "sword", (short) 0, (short) 1, (short) 7, 100));
        Items.add(new ItemTemplate(1, "shield", (short) 6, (short) 1, (short) 8, 200));
        EffectType type = new EffectType();
        type.label = "power #";
        GameScreen.getInstance().effectTypes = new EffectType[] {type};
        GameScreen.classInfos = new Group[] {new Group()};
        // Both lists are static, so they are emptied to keep counts from earlier tests out of the
        // assertions.
        TileMap.entities.removeAllElements();
        FloatingText.list.removeAllElements();
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
    }

    private void deliver(int command) {
        Protocol.getInstance().handleMessage(new Message((byte) command, bytes.toByteArray()));
        // Reset after each delivery so a test can write and deliver several messages in turn.
        bytes.reset();
    }

    /** The full load (0), as the stand-in sends it, with the player at (x, y). */
    private void writeLoad(int x, int y) throws Exception {
        // Sub-command 0, then the fields in the order they are read; the values checked later are
        // the id 1, the name hero, level 5 and percent 40 as shorts, and the coins 1234567 as a
        // long.
        out.writeByte(0);
        out.writeInt(1);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(10);
        out.writeUTF("hero");
        out.writeByte(0);
        out.writeByte(0);
        out.writeLong(0);
        out.writeShort(5);
        out.writeShort(40);
        out.writeByte(0);
        out.writeByte(1);
        out.writeShort(0);
        out.writeLong(1234567);
        out.writeInt(50);
        out.writeInt(100);
        // Two equipment slots: the first holds template 0, the sword, with one option line of
        // value 5, and the second is -1 and is expected to stay null.
        out.writeByte(2);
        out.writeShort(0);
        out.writeInt(1);
        out.writeUTF("");
        out.writeUTF("");
        out.writeByte(1);
        out.writeByte(0);
        out.writeInt(5);
        out.writeShort(-1);
        // Then a count of 1, template 1, the shield, with an int 3 read back as the special item
        // count, and one option line whose label stays power #.
        out.writeByte(1);
        out.writeShort(1);
        out.writeInt(3);
        out.writeUTF("");
        out.writeUTF("");
        out.writeByte(1);
        out.writeByte(0);
        out.writeInt(5);
        // The remaining fields are zero except a byte 1 and an int 30; x goes out as a short and y
        // as one byte, so only y's low eight bits are sent.
        out.writeByte(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeByte(1);
        out.writeInt(30);
        out.writeByte(0);
        out.writeShort(x);
        out.writeByte(y);
        out.writeShort(0);
    }

    private Entity enter(int id) throws Exception {
        out.writeInt(id);
        // Sends the entering character's id with CHAR_ENTER and returns the entity GameScreen then
        // holds for it.
        deliver(Service.CHAR_ENTER);
        return GameScreen.getChar(id);
    }

    @Test
    public void playerLoadSetsPositionAndStats() throws Exception {
        writeLoad(150, 120);
        deliver(Service.PLAYER);
        Entity player = Entity.player();
        assertEquals(150, player.x);
        assertEquals(120, player.y);
        assertEquals("hero", player.name);
        assertEquals(5, player.level);
        assertEquals(40, player.levelPercent);
        assertEquals(1234567, player.coins);
        // coinsText is expected to be GameMath.formatNumber of the coins.
        assertEquals(GameMath.formatNumber(1234567), player.coinsText);
        // the sword is on the first slot with its option line, and dresses the body; three shields are special items
        assertEquals("sword", player.slots[0].record.name);
        assertEquals(7, player.bodyPart);
        assertEquals(5, player.slots[0].options[0].effect.value);
        assertNull(player.slots[1]);
        assertEquals(3, GameScreen.specialItemCount);
        // the shields' option line is made into text (the hidden mark matches nothing) before the position is read
        assertEquals("power #", player.extraSlots[0].names[0]);
    }

    @Test
    public void anHpUpdateChangesHpAndFloatsTheChange() throws Exception {
        // Sub-command 5 carries the new hp as a long: going from 500 to 420 floats the difference,
        // 80, and records lastHp.
        Entity.player().hp = 500;
        out.writeByte(5);
        out.writeLong(420);
        deliver(Service.PLAYER);
        assertEquals(420, Entity.player().hp);
        assertEquals(420, GameScreen.getInstance().lastHp);
        assertEquals(1, FloatingText.list.size());
        assertEquals("80", ((FloatingText) FloatingText.list.elementAt(0)).text);
    }

    @Test
    public void theLoadRepliesWithTheClass() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        try {
            Session.getInstance().listener = null;
            Session.getInstance().connect("127.0.0.1", server.getLocalPort());
            Socket client = server.accept();
            // Delivered while the session is connected; the server then reads PLAYER_REPLY with
            // length 1 and a single payload byte 0.
            writeLoad(10, 10);
            deliver(Service.PLAYER);
            DataInputStream in = new DataInputStream(client.getInputStream());
            assertEquals(Service.PLAYER_REPLY, in.readByte());
            assertEquals(1, in.readInt());
            assertEquals(0, in.readByte());
            client.close();
        } finally {
            // Runs even when an assertion fails, so the singleton session is not left connected.
            Session.getInstance().close();
            server.close();
        }
    }

    @Test
    public void anHpGainFloatsTooAndMpGoesItsOwnWay() throws Exception {
        // hp rising from 100 to 130 also floats a text; sub-command 6 then sets mp to 20, giving a
        // second text with style 10 and lastMp 20.
        Entity.player().hp = 100;
        Entity.player().mp = 50;
        out.writeByte(5);
        out.writeLong(130);
        deliver(Service.PLAYER);
        out.writeByte(6);
        out.writeLong(20);
        deliver(Service.PLAYER);
        assertEquals(2, FloatingText.list.size());
        assertEquals(10, ((FloatingText) FloatingText.list.elementAt(1)).style);
        assertEquals(20, GameScreen.getInstance().lastMp);
    }

    @Test
    public void anotherCharacterComesOnTheMapAndItsPartsFallBackToItsOwn() throws Exception {
        Entity rival = enter(2);
        // Sub-command 7 fills in character 2: name rival, hp and max hp 300 as longs, body part 4,
        // x 200 as a short and y 120 as a byte.
        out.writeByte(7);
        out.writeInt(2);
        out.writeInt(-1);
        out.writeUTF("rival");
        out.writeByte(1);
        out.writeShort(3);
        out.writeLong(300);
        out.writeLong(300);
        out.writeShort(-1);
        out.writeShort(4);
        out.writeShort(-1);
        out.writeShort(200);
        out.writeByte(120);
        out.writeShort(0);
        deliver(Service.PLAYER);
        assertEquals("rival", rival.name);
        assertEquals(200, rival.x);
        assertEquals(300, rival.maxHp);
        assertEquals(4, rival.bodyPart);
        // Sub-command 11 sets hp 250 and level 4, and with -1 in its last short bodyPart becomes
        // planet * 3 + 1 instead of staying 4.
        out.writeByte(11);
        out.writeInt(2);
        out.writeInt(250);
        out.writeInt(300);
        out.writeShort(4);
        out.writeShort(10);
        out.writeShort(-1);
        deliver(Service.PLAYER);
        assertEquals(250, rival.hp);
        assertEquals(4, rival.level);
        assertEquals(rival.planet * 3 + 1, rival.bodyPart);
    }

    @Test
    public void anUpdateOfAnUnknownCharacterChangesNothing() throws Exception {
        // Sub-command 13 for id 99, which never entered, must add no entity.
        out.writeByte(13);
        out.writeInt(99);
        out.writeInt(1);
        out.writeInt(1);
        out.writeShort(1);
        out.writeShort(1);
        deliver(Service.PLAYER);
        assertEquals(0, TileMap.entities.size());
    }

    @Test
    public void aTeamChangeOfAnotherCharacterChoosesItAndTheNpcMenuListsItsEntries() throws Exception {
        Entity rival = enter(3);
        // Sub-command 35 sets character 3's team flag to 2 and makes it the player's selected
        // character.
        out.writeByte(35);
        out.writeInt(3);
        out.writeByte(2);
        deliver(Service.PLAYER);
        assertEquals(2, rival.teamFlag);
        assertSame(rival, Entity.player().selectedChar);
        // Sub-command 63 lists two entries, each a name, a short text and a value; the second
        // value 12 is kept as text in entryValues and on the character as lastValue, and the
        // navigator shows both.
        out.writeByte(63);
        out.writeByte(2);
        out.writeUTF("trade");
        out.writeUTF("t");
        out.writeShort(11);
        out.writeUTF("talk");
        out.writeUTF("k");
        out.writeShort(12);
        deliver(Service.PLAYER);
        assertEquals(2, main.GameState.state.entryList.size());
        assertEquals("12", main.GameState.state.entryValues.elementAt(1));
        assertEquals(12, rival.lastValue);
        assertTrue(main.GameCanvas.navigator.isShowing);
        assertEquals(2, main.GameCanvas.navigator.items.size());
        // Closed so the navigator is not left showing for later tests.
        main.GameCanvas.navigator.close();
    }

    @Test
    public void anEmptyOrCutBlobIsNone() throws Exception {
        // Sub-command 61 with an empty name and a block: length 2 with two bytes stores them,
        // length 0 stores null, and length 3 with only two bytes stores null.
        out.writeByte(61);
        out.writeUTF("");
        out.writeInt(2);
        out.write(new byte[] {1, 2});
        deliver(Service.PLAYER);
        assertEquals(2, GameScreen.getInstance().bytesA.length);
        out.writeByte(61);
        out.writeUTF("");
        out.writeInt(0);
        deliver(Service.PLAYER);
        assertNull(GameScreen.getInstance().bytesA);
        out.writeByte(61);
        out.writeUTF("");
        out.writeInt(3);
        out.write(new byte[] {1, 2});
        deliver(Service.PLAYER);
        assertNull(GameScreen.getInstance().bytesA);
    }

    /** A teammate on the map closes the player's menu though nothing is selected. */
    @Test
    public void aTeammateClosesTheMenuWithNothingSelected() throws Exception {
        enter(4);
        // The player and character 4 share team flag 5, a menu is open and no menu item is chosen;
        // the team message for character 4 is expected to clear the menu.
        Entity.player().teamFlag = 5;
        Entity.player().menuItem = null;
        Entity.player().menu = "menu";
        out.writeByte(35);
        out.writeInt(4);
        out.writeByte(5);
        deliver(Service.PLAYER);
        // Reset before the assertion so the shared player does not keep flag 5 if it fails.
        Entity.player().teamFlag = 0;
        assertNull(Entity.player().menu);
    }
}
