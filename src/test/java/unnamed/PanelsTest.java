/*
 * Tests item and menu panels under the headless emulator: Item's static list of recent items,
 * Frame shortcut lookup, Entry's duration text and block reading, ItemGrid tabs and focus, the
 * Gallery back button and the MenuScreen dialog. Most tests set static fields such as
 * MenuData.names, MenuData.flags and the GameCanvas pointer state themselves, so each rests on the
 * values it sets.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.SequenceInputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class PanelsTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    /**
     * Builds an item with only its id set, enough for the id checks below.
     */
    private static Item item(int id) {
        Item item = new Item();
        item.id = id;
        return item;
    }

    @Test
    public void aRecentItemKeepsItsPlaceUnlessItComesFromTheChatAndTheListKeepsTwenty() {
        // Item.recent is static, so it is emptied first.
        Item.recent.removeAllElements();
        for (int i = 0; i < 25; ++i) {
            // Twenty-five items with index -1 and no chat flag leave twenty entries, with id 0,
            // the first added, still at the front.
            Item.addRecent(item(i), -1, false);
        }
        assertEquals(20, Item.recent.size());
        assertEquals(0, ((Item) Item.recent.elementAt(0)).id);

        Item again = item(5);
        // An item whose id is already listed replaces the old one where it stands, at index 5.
        Item.addRecent(again, -1, false);
        assertSame(again, Item.recent.elementAt(5));
        // Coming from the chat (true), the same id moves to the front instead.
        Item.addRecent(item(7), -1, true);
        assertEquals(7, ((Item) Item.recent.elementAt(0)).id);
        // An explicit index 0 puts the new item at that index.
        Item.addRecent(item(99), 0, false);
        assertEquals(99, ((Item) Item.recent.elementAt(0)).id);
    }

    @Test
    public void aFrameFindsTheShortcutItIsAskedFor() {
        Entry entry = new Entry();
        entry.item = item(5);
        Frame frame = new Frame();
        // The null entry is skipped; only entry 1's item, id 5, matches.
        frame.entries = new Entry[] {null, entry};
        assertTrue(frame.hasShortcut(5));
        assertFalse(frame.hasShortcut(87));
    }

    @Test
    public void durationsShowTheTwoLargestUnits() {
        // The two largest units are written side by side: 65 seconds is 1 minute 5 seconds, giving
        // 15; 2 hours 1 minute 5 seconds gives 21; 2 days 3 hours gives 23.
        assertEquals("15", Entry.formatDuration(65));
        assertEquals("21", Entry.formatDuration(2 * 3600 + 60 + 5));
        assertEquals("23", Entry.formatDuration(2 * 86400 + 3 * 3600));
        assertEquals("1", Entry.formatShortDuration(30));
    }

    /** A block that comes in two reads is read whole (Entry.readBytes); one whose message ends early is none. */
    @Test
    public void aBlockIsReadWholeOrNotAtAll() {
        // A four-byte big-endian length of 2 and the byte 7, with 9 in a second stream, so the
        // read must go on across the join.
        DataInputStream split = new DataInputStream(new SequenceInputStream(
                new ByteArrayInputStream(new byte[] {0, 0, 0, 2, 7}), new ByteArrayInputStream(new byte[] {9})));
        assertArrayEquals(new byte[] {7, 9}, Entry.readBytes(split));
        // Length 3 with only two bytes after it gives null, not a short array.
        assertNull(Entry.readBytes(new Message((byte) 0, new byte[] {0, 0, 0, 3, 7, 9})));
    }

    @Test
    public void theGridsTabsListTheEntriesByTheirFlag() {
        MenuData.names = new String[] {"a", "b", "c", "d"};
        MenuData.flags = new byte[] {0, 1, 1, 0};
        ItemGrid grid = new ItemGrid();
        grid.init();
        // The focus commands are 100 plus an index into MenuData.names: after 97 it is 101, b,
        // flagged 1.
        grid.onCommand(97, null);
        grid.update();
        assertEquals(101, ((GridItem) grid.focus).command);
        grid.onCommand(98, null);
        // Among the names flagged 0, a and d, index 1 is d, so focus becomes command 103.
        MenuData.menuIndex = 1;
        grid.onCommand(98, null);
        grid.update();
        assertEquals(103, ((GridItem) grid.focus).command);
    }

    @Test
    public void theGallerysBackButtonTakesATap() {
        int width = main.GameCanvas.screenWidth;
        int height = main.GameCanvas.screenHeight;
        // The gallery is built while the screen is 176 by 176 and the sizes are restored right
        // after, so its layout fits the 176 by 176 image it is painted on.
        main.GameCanvas.screenWidth = main.GameCanvas.screenHeight = 176;
        Gallery gallery = new Gallery();
        main.GameCanvas.screenWidth = width;
        main.GameCanvas.screenHeight = height;
        gallery.init((byte) 2);
        gallery.paint(new Painter(Image.createImage(176, 176).getGraphics()));
        main.GameCanvas.menuScreen = new MenuScreen();
        main.GameCanvas.pointerX = 100;
        main.GameCanvas.pointerY = 150;
        // A release and click at (100, 150) form the tap; update is expected to make menuScreen
        // current.
        main.GameCanvas.pointerReleased = main.GameCanvas.pointerClicked = true;
        gallery.update();
        assertSame(main.GameCanvas.menuScreen, main.GameCanvas.currentScreen);
    }

    @Test
    public void choosingACellKeepsItsIndex() {
        MenuData.names = new String[] {"a", "b", "c"};
        MenuData.flags = new byte[] {0, 0, 0};
        ItemGrid grid = new ItemGrid();
        grid.init();
        // Command 102 chooses the third name; restoring the game state then brings menuIndex back
        // from 0 to 2 and sets Controller.changed.
        grid.onCommand(102, null);
        MenuData.menuIndex = 0;
        main.GameCanvas.gameState.restore();
        assertEquals(2, MenuData.menuIndex);
        assertTrue(Controller.changed);
    }

    @Test
    public void theBottomDialogPutsItsCommandUnderFire() {
        MenuScreen dialog = new MenuScreen();
        // show makes the dialog current without a centre command; the first update adds command
        // 8882, and the frame index is the 3 passed to show.
        dialog.show("a notice", null, 3);
        assertSame(dialog, main.GameCanvas.currentScreen);
        assertNull(dialog.centerCommand);
        dialog.update();
        assertEquals(8882, dialog.centerCommand.id);
        assertEquals(3, dialog.frame.index);
    }
}
