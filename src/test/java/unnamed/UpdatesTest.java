/*
 * These tests check how the client handles server messages. Each test writes payload fields in
 * order into a shared stream. deliver() sends those bytes through
 * Protocol.getInstance().handleMessage under a command and then empties the buffer, so one test
 * can send several messages in a row. Each assertion then reads the static state those messages
 * leave behind: the player's money and items, the overlay on GameScreen, the side panel, and the
 * profile returned by Profile.current().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The player-info overlay, the updates and the item updates (NetworkLoader), and the profile (DataLoader). */
public class UpdatesTest {
    /**
     * Collects the bytes of the message being built; deliver() turns them into a message and then
     * resets the buffer.
     */
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    /**
     * Runs the emulator's headless entry point once, before any test in the class.
     */
    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void clean() {
        // Registers template 5, "bow". The item test rebuilds its item from this template, and the
        // profile test reads its label from it. Statics outlive each test, so the player's lists
        // and the overlay are cleared here as well.
        Items.add(new ItemTemplate(5, "bow", (short) 2, (short) 3, (short) 4, 10));
        Entity.player().items.removeAllElements();
        Entity.player().storedItems.removeAllElements();
        GameScreen.playerInfo = null;
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
    }

    private void deliver(int command) {
        // Without the reset after sending, the next message would begin with the bytes of this
        // one.
        Protocol.getInstance().handleMessage(new Message((byte) command, bytes.toByteArray()));
        bytes.reset();
    }

    @Test
    public void aMoneyUpdateShowsTheNewAmount() throws Exception {
        // The leading byte chooses the kind of update. Kind 0 carries the new money as a short.
        out.writeByte(0);
        out.writeShort(999);
        deliver(Service.UPDATE);
        assertEquals(999, Entity.player().money);
        assertEquals(GameMath.formatNumber(999), MoneyPanel.text);
        assertTrue(MoneyPanel.frames > 0);
    }

    @Test
    public void aNoticeAndACountdownAreKept() throws Exception {
        // Kind 4 carries a UTF notice, which is appended to the canvas notices. The second
        // message, kind 3, carries a short that becomes Session.timeLeft.
        out.writeByte(4);
        out.writeUTF("mind the gap");
        deliver(Service.UPDATE);
        assertEquals("mind the gap", main.GameCanvas.notices.lastElement());
        out.writeByte(3);
        out.writeShort(45);
        deliver(Service.UPDATE);
        assertEquals(45, Session.timeLeft);
    }

    @Test
    public void thePlayerInfoOverlayOpensMovesAndClosesIntoAPanel() throws Exception {
        // Each PLAYER_INFO message begins with a 0 byte and then a sub-type. Sub-type 0 opens the
        // overlay from the fields that follow, with the name "ally" and the last byte, 1, read as
        // vip. Sub-type 1 moves it to two ints, x 30 and y 40. Sub-type 2 closes it and opens the
        // side panel with type 2.
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(7);
        out.writeUTF("ally");
        out.writeUTF("");
        out.writeInt(3);
        out.writeShort(12);
        out.writeByte(1);
        deliver(Service.PLAYER_INFO);
        assertEquals("ally", GameScreen.playerInfo.name);
        assertEquals(1, GameScreen.playerInfo.vip);
        out.writeByte(0);
        out.writeByte(1);
        out.writeInt(30);
        out.writeInt(40);
        deliver(Service.PLAYER_INFO);
        assertEquals(40, GameScreen.playerInfo.y);
        out.writeByte(0);
        out.writeByte(2);
        out.writeByte(2);
        deliver(Service.PLAYER_INFO);
        assertNull(GameScreen.playerInfo);
        assertEquals(2, main.GameCanvas.sidePanel.type);
        assertTrue(main.GameCanvas.sidePanel.isShown);
        // The side panel is static, so it is hidden again here to keep it from showing in later
        // tests.
        main.GameCanvas.sidePanel.isShown = false;
    }

    @Test
    public void anItemMovesOrIsReplacedByAFreshOne() throws Exception {
        GameItem old = ItemFactory.create((short) 5);
        old.level = 1;
        Entity.player().items.addElement(old);
        Entity.player().currentItem = old;
        // The item id is 5, sub-type 0 means a move, and the short 9 becomes the item's position.
        out.writeShort(5);
        out.writeByte(0);
        out.writeShort(9);
        deliver(Service.ITEM_EVENT);
        assertEquals(9, old.position);
        // no sub-type: the item is made afresh from its template wherever the player has it
        out.writeShort(5);
        deliver(Service.ITEM_EVENT);
        GameItem fresh = (GameItem) Entity.player().items.elementAt(0);
        // Level 3 instead of the level 1 set on the old item shows that the item was rebuilt from
        // template 5. The new object also replaces the player's current item, and it shows the
        // info dialog.
        assertEquals(3, fresh.level);
        assertSame(fresh, Entity.player().currentItem);
        assertTrue(GameScreen.infoDialog.visible);
        // The dialog is static, so it is closed here so later tests find it hidden.
        GameScreen.infoDialog.close();
    }

    @Test
    public void theProfileFillsTheAccountProfile() throws Exception {
        // The first of the five UTF strings, "n0", becomes the profile name. The token string
        // becomes sessionToken, and the short 7 after the longs and bytes becomes the version.
        for (int i = 0; i < 5; i++) {
            out.writeUTF("n" + i);
        }
        out.writeUTF("shown");
        out.writeUTF("token");
        out.writeLong(1);
        out.writeLong(2);
        out.writeByte(3);
        out.writeShort(4);
        out.writeShort(5);
        out.writeByte(6);
        out.writeShort(7);
        // The byte 2 comes before the two shorts 5 and -1. Template 5 supplies the first item's
        // label, "bow". For -1 the label stays null, and the last string, "a gift", becomes the
        // second item's first description line.
        out.writeByte(2);
        out.writeShort(5);
        out.writeShort(-1);
        out.writeUTF("a gift");
        deliver(Service.PROFILE);
        AccountProfile profile = Profile.current();
        assertEquals("n0", profile.name);
        assertEquals("token", profile.sessionToken);
        assertEquals(7, profile.version);
        assertEquals("bow", profile.items[0].label);
        assertNull(profile.items[1].label);
        assertEquals("a gift", profile.items[1].description.lines[0]);
    }
}
