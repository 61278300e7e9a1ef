/*
 * Exercises the game's message popups and the scroller on a headless emulator that is started once
 * for the class. Before each test the shared static popup state is wiped. frames(n) stands in for
 * n game frames by calling BaseMenu.updateAll, and that is what lets a popup's input delay run
 * out. The tests check when a popup may close, how a second message waits behind an open one, and
 * that a scrolling popup hides the game screen until it closes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class PopupTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void noPopups() {
        GameScreen.current.show();
        BaseMenu.popups.removeAllElements();
        GameState.currentPopup = null;
        GameState.popupOpen = false;
        // Closing one popup can bring up the next queued message, so this drains up to 12 of them,
        // one frame and one close each, before the list is cleared again.
        for (int i = 0; i < 12 && GameMenu.partsPopup != null; ++i) {
            BaseMenu.updateAll();
            GameMenu.partsPopup.handleAction(8000, null);
        }
        BaseMenu.popups.removeAllElements();
    }

    private static void frames(int n) {
        for (int i = 0; i < n; ++i) {
            BaseMenu.updateAll();
        }
    }

    @Test
    public void closeEndsTheMessageOnlyAfterTheInputDelay() {
        GameMenu.showTitled("a message", 0, null);
        GameMenu popup = GameMenu.partsPopup;
        assertNotNull(popup.centerCommand);
        assertTrue(GameState.popupOpen);
        assertTrue(BaseMenu.popups.contains(popup));

        // Sent at once, the close is ignored: the popup stays current because its input delay has
        // not yet passed.
        popup.handleAction(8000, null);
        assertSame(popup, GameMenu.partsPopup);

        frames(10);
        popup.centerCommand.activate();
        assertNull(GameMenu.partsPopup);
        assertFalse(GameState.popupOpen);
        // The popup leaves BaseMenu.popups one frame after it is closed, not at the moment of
        // closing.
        frames(1);
        assertFalse(BaseMenu.popups.contains(popup));
    }

    @Test
    public void aMessageThatComesWhileOneIsOpenWaitsForItsClose() {
        GameMenu.showTitled("first", 0, null);
        GameMenu first = GameMenu.partsPopup;
        // The second message is held back: the open popup stays current, and only its close brings
        // up a new one.
        GameMenu.showMessage("second", null);
        assertSame(first, GameMenu.partsPopup);

        frames(10);
        first.handleAction(8000, null);
        assertNotNull(GameMenu.partsPopup);
        assertTrue(GameMenu.partsPopup != first);
        assertTrue(GameState.popupOpen);
    }

    @Test
    public void fireRunsThePopupsCommand() {
        GameMenu.showTitled("a message", 0, null);
        frames(10);
        // Holding key index 5 for one frame runs the popup's center command, just as activate()
        // does in the first test.
        main.GameCanvas.keyPressed[5] = true;
        BaseMenu.updateAll();
        assertNull(GameMenu.partsPopup);
    }

    @Test
    public void aScrollingPopupScrollsNoFurtherThanItsLastLine() {
        Scroller s = new Scroller();
        s.setup(10, 12, 0, 0, 100, 60, true, 1);
        assertEquals(60, s.maxScroll);
        s.targetY = 60;
        // Ten updates bring offsetY to the target of 60 and no further.
        for (int i = 0; i < 10; ++i) {
            s.update();
        }
        assertEquals(60, s.offsetY);
        // With the first argument cut from 10 to 3 there is nothing left to scroll, so the limit
        // drops to 0.
        s.setup(3, 12, 0, 0, 100, 60, true, 1);
        assertEquals(0, s.maxScroll);
    }

    @Test
    public void aScrollingPopupHidesTheGameUntilItCloses() {
        MenuItem npc = new MenuItem("npc", 1);
        GameMenu.showMenu("a long text", 0, npc);
        assertNotNull(GameMenu.scrollPopup);
        assertFalse(GameScreen.current.visible);
        // Action 1001 closes it, clears scrollPopup and scroller, and shows the game screen again.
        GameMenu.scrollPopup.handleAction(1001, null);
        assertNull(GameMenu.scrollPopup);
        assertNull(GameMenu.scroller);
        assertTrue(GameScreen.current.visible);
        assertFalse(GameState.popupOpen);
    }
}
