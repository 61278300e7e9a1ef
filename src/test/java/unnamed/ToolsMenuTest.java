/*
 * Drives the tools menu and the options list through GameCanvas.navigator, which holds the
 * MenuEntry items currently shown. The helpers read that list back as ids, so a test can check
 * which entries are offered and activate one by id. Before each test the record store is cleared,
 * Settings.apply reads it back, and the toasts are emptied, so every test starts from default
 * settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import main.GameCanvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class ToolsMenuTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void clean() {
        RecordStorage.clearAll();
        Settings.apply();
        WorldObjects.toasts.clear();
    }

    private static Vector shown() {
        return GameCanvas.navigator.items;
    }

    private static MenuEntry entry(int id) {
        for (int i = 0; i < shown().size(); i++) {
            MenuEntry e = (MenuEntry) shown().elementAt(i);
            if (e.id == id) {
                return e;
            }
        }
        // A missing id fails the test instead of returning null.
        throw new AssertionError("no entry " + id);
    }

    private static int[] ids() {
        int[] ids = new int[shown().size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((MenuEntry) shown().elementAt(i)).id;
        }
        return ids;
    }

    @Test
    public void commandsEntriesReachTheirTargets() {
        MenuBuilder.build();
        assertSame(GameCanvas.navigator, GameCanvas.currentScreen);
        org.junit.Assert.assertArrayEquals(new int[] {1, 2, 3, 9, 10, 4, 5, 6, 7}, ids());

        // Entry 3 toggles Actions. The menu is rebuilt before each new activation, because running
        // an entry closes the menu, as the key test below shows.
        entry(3).activate();
        assertTrue(Actions.isRunning());
        MenuBuilder.build();
        entry(3).activate();
        assertFalse(Actions.isRunning());

        MenuBuilder.build();
        // Entries 9 and 10 turn on screens 2 and 3, each with one toast.
        entry(9).activate();
        assertTrue(Screens.isOn(2));
        entry(10).activate();
        assertTrue(Screens.isOn(3));
        assertEquals(2, WorldObjects.toasts.messages.size());

        // Entry 7 opens the submenu. Its entry 4 turns on screen 0, and its entry 8 goes back to
        // the nine-entry main menu.
        entry(7).activate();
        org.junit.Assert.assertArrayEquals(new int[] {8, 4, 5, 6, 7}, ids());
        entry(4).activate();
        assertTrue(Screens.isOn(0));
        MenuBuilder.buildSubMenu();
        entry(8).activate();
        assertEquals(9, shown().size());

        // Entry 4 of the main menu opens the six-entry options list.
        entry(4).activate();
        org.junit.Assert.assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, ids());

        MenuBuilder.build();
        int notices = WorldObjects.toasts.messages.size();
        entry(1).activate();
        entry(2).activate();
        entry(6).activate();
        // Entries 1 and 2 add one toast each, and entry 6 adds one per help line.
        assertEquals(notices + 1 + 1 + Help.lines.length, WorldObjects.toasts.messages.size());
    }

    @Test
    public void entryOneOfTheToolsMenuPutsThePlayersValuesIntoTheBox() {
        Entity player = Entity.player();
        player.level = 5;
        player.x = 150;
        player.y = 120;
        TileMap.mapId = 21;
        MenuBuilder.build();
        entry(1).activate();
        // Entry 1 joins level 5, x 150, y 120 and map 21 into the toast text "515012021".
        assertEquals("515012021", ((Toast) WorldObjects.toasts.messages.lastElement()).text);
    }

    @Test
    public void theHelperTogglesAndOptionsAreReadBackByApply() {
        MenuBuilder.buildSubMenu();
        entry(5).activate();
        Settings.set(0, true);
        assertTrue(Screens.isOn(1));
        ((ToggleItem) Screens.items().elementAt(1)).setChecked(false);
        // After the menu is reopened through entry 5, screen 1 is on again and firstOption is
        // true, so the menu reads both back from the stored settings.
        Settings.firstOption = false;
        MenuBuilder.build();
        entry(5).activate();
        assertTrue(Screens.isOn(1));
        assertTrue(Settings.firstOption);
    }

    @Test
    public void optionsOneToThreeAreAvailableOnlyWhileFourToSixAreOff() {
        assertTrue(new Option1().isAvailable());
        Settings.hidden = true;
        assertFalse(new Option2().isAvailable());
        Settings.hidden = false;
        Settings.readOnly = true;
        assertFalse(new Option3().isAvailable());
        // With readOnly set, the list offers only ids 3 to 5.
        Options.show();
        org.junit.Assert.assertArrayEquals(new int[] {3, 4, 5}, ids());
        Settings.readOnly = false;
        Settings.disabled = true;
        assertFalse(new Option1().isAvailable());
        Settings.disabled = false;
        // With every flag off, all six options are listed.
        Options.show();
        assertEquals(6, shown().size());
    }

    @Test
    public void optionsFourToSixAreNotAvailableWhileTheSessionIsMasked() {
        // The session is a shared singleton, so the mask is cleared in finally even if an
        // assertion fails.
        Session.getInstance().masked = true;
        try {
            assertFalse(new Option4().isAvailable());
            assertFalse(new Option6().isAvailable());
            Options.show();
            // While masked, only ids 0 to 2 are listed.
            org.junit.Assert.assertArrayEquals(new int[] {0, 1, 2}, ids());
        } finally {
            Session.getInstance().masked = false;
        }
        assertTrue(new Option5().isAvailable());
    }

    @Test
    public void choosingAnOptionFlipsItAndTheListShowsItsState() {
        Options.show();
        // Choosing entry 1 sets the second option and keeps all six entries listed; choosing it
        // again clears it.
        entry(1).activate();
        assertTrue(Settings.secondOption);
        assertTrue(new Option2().key);
        assertEquals(6, shown().size());
        entry(1).activate();
        assertFalse(new Option2().key);
        // Entry 5 sets option 6, after which the list offers only ids 3 to 5.
        entry(5).activate();
        assertTrue(new Option6().key);
        org.junit.Assert.assertArrayEquals(new int[] {3, 4, 5}, ids());
        Settings.hidden = false;
        // apply reads hidden back as true from the stored settings, overriding the false set just
        // before.
        Settings.apply();
        assertTrue(Settings.hidden);
    }

    @Test
    public void theMenuRunsTheEntryChosenWithTheKeys() {
        MenuBuilder.build();
        // Two -2 updates move the index to 2. Then -5 runs that entry, id 3 in the main list,
        // which turns Actions on and closes the menu.
        GameCanvas.keyCode = -2;
        GameCanvas.navigator.update();
        GameCanvas.keyCode = -2;
        GameCanvas.navigator.update();
        assertEquals(2, GameCanvas.navigator.index);
        GameCanvas.keyCode = -5;
        GameCanvas.navigator.update();
        assertTrue(Actions.isRunning());
        assertFalse(GameCanvas.navigator.isShowing);
        Actions.toggle();
        assertFalse(Actions.isRunning());
        MenuBuilder.build();
        // Key '9' opens the same submenu as entry 7, which is the ninth entry in the list.
        GameCanvas.keyCode = '9';
        GameCanvas.navigator.update();
        org.junit.Assert.assertArrayEquals(new int[] {8, 4, 5, 6, 7}, ids());
    }
}
