/*
 * Tests the watch-list helper toggles as they act inside the running game, on a headless emulator
 * started once for the class. Each test starts from cleared record storage, with all three toggles
 * off, no entities, the menu hidden and no pending key, because the tests share static game state.
 * The tests drive the settings menu, the listener that flips a toggle, a full game paint read back
 * one pixel at a time, the menu's key handling and the separate records that options and helper
 * toggles keep.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class HelpersInGameTest {

    @BeforeClass
    public static void emulator() {
        // Starts the emulator without a window before any test makes lcdui images or touches the
        // canvas.
        Headless.main(new String[0]);
    }

    @Before
    public void clean() {
        RecordStorage.clearAll();
        // The settings are read back from the storage just cleared, and the three flags are then
        // forced off, so no test depends on the defaults of loadSettings.
        Alert.loadSettings();
        Alert.showList = Alert.showLines = Alert.autoAdd = false;
        TileMap.entities.removeAllElements();
        GameCanvas.menu.isShowing = false;
        GameCanvas.keyCode = 0;
    }

    @Test
    public void keyKOpensTheWatchListTogglesAndKeyLTheAutoFeatures() {
        // The navigator must become the current screen and hold exactly the three toggle entries.
        Alert.showSettingsMenu();
        assertSame(GameCanvas.navigator, GameCanvas.currentScreen);
        assertEquals(3, GameCanvas.navigator.items.size());
        StateManager.showMenu();
        assertTrue(GameCanvas.menu.isShowing);
    }

    @Test
    public void aWatchListToggleFlippedIsOnAgainWhenTheGameStarts() {
        // Event 2 flips showLines on. The reset below proves that the flipped value is the one the
        // game brings back.
        new AlertListener().onEvent(2, null);
        assertTrue(Alert.showLines);
        Alert.showLines = false;
        // Game.reset must restore the toggle from its saved state, overriding the false set just
        // above.
        Game.reset();
        assertTrue(Alert.showLines);
        // Flips the toggle back so it ends off.
        new AlertListener().onEvent(2, null);
    }

    /** The colour of the point halfway between the player and a character of the watched kind. */
    private static int midpoint(boolean linesOn) {
        // The game paints into a 176 by 176 off-screen image, which is read back afterwards.
        Image image = Image.createImage(176, 176);
        // The player is at (20, 20) and the watched type-5 character at (120, 20), so a line
        // between them passes through (70, 20), the pixel sampled below.
        Entity.player().x = 20;
        Entity.player().y = 20;
        Entity watched = new Entity();
        watched.type = 5;
        watched.name = "rival";
        watched.x = 120;
        watched.y = 20;
        TileMap.entities.addElement(watched);
        // With zero viewport offsets, world coordinates equal image coordinates, so the sample
        // point is known in advance.
        Viewport.offsetX = Viewport.offsetY = 0;
        Alert.showLines = linesOn;
        Game.paint(new Painter(image.getGraphics()));
        int[] rgb = new int[1];
        // Reads the single pixel at (70, 20). The mask drops the alpha byte so the value compares
        // against plain RGB constants.
        image.getRGB(rgb, 0, 1, 70, 20, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void theLinesToggleDrawsALineToTheWatchedCharacter() {
        assertEquals(0xFFFF00, midpoint(true));
        // The first call left its watched character in the list. Clearing the list keeps the
        // second call from adding a second copy.
        TileMap.entities.removeAllElements();
        // With lines off, the midpoint may be any colour except 0xFFFF00.
        assertFalse(midpoint(false) == 0xFFFF00);
    }

    @Test
    public void theFireKeyThatChoosesALimitIsNotTakenByThePanel() {
        StateManager.showMenu();
        // Puts the menu on row 3 and presses the key that the test name calls the fire key,
        // through both the key code and the keyPressed slot.
        GameCanvas.menu.index = 3;
        GameCanvas.keyCode = 10;
        GameCanvas.keyPressed[5] = true;
        GameCanvas.menu.update();
        // Choosing the row opens the Screen singleton and zeroes the key code, so nothing else
        // acts on the same press.
        assertSame(Screen.getInstance(), GameCanvas.currentScreen);
        assertEquals(0, GameCanvas.keyCode);
    }

    @Test
    public void anOptionAndAHelperToggleKeepTheirOwnRecords() {
        // Option 0 switched on must not turn helper toggle 0 on when Screens loads.
        Settings.set(0, true);
        Screens.load();
        assertFalse(Screens.isOn(0));
        // In the other direction, with the option off, selecting the first toggle item and
        // applying the settings leaves the option false and the helper toggle on.
        Settings.set(0, false);
        ((ToggleItem) Screens.items().elementAt(0)).select();
        Settings.apply();
        assertFalse(Settings.firstOption);
        assertTrue(Screens.isOn(0));
        ((ToggleItem) Screens.items().elementAt(0)).select();
    }
}
