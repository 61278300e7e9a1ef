/*
 * Drives StateManager's toggles and countdown limit through its events, its per-frame tick and the
 * limit panel, with the frame number set by hand before each tick. Before each test the shared
 * statics are wiped: stored records, toasts, pending notices, the throttle, the counter, the
 * reloaded state and the panel mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class AutoFeaturesTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void clean() {
        RecordStorage.clearAll();
        WorldObjects.toasts.clear();
        Session.getInstance().firstPending = null;
        Session.getInstance().secondPending = null;
        Session.getInstance().throttle.lastFired = 0;
        Session.count = 0;
        StateManager.load();
        Screen.getInstance().mode = "";
    }

    /** Runs StateManager.tick() on frame n. */
    private static void tickAt(int n) {
        // The tests expect firing to depend on this frame number: frame 16 does nothing, while
        // frames 15 and 30 do.
        main.GameCanvas.tick = n;
        StateManager.tick();
    }

    @Test
    public void togglesAndLimitsFireAndSave() {
        StateManager.getInstance().onEvent(1, null);
        assertTrue(StateManager.isFirstActive());
        // Reloading after the event shows that the toggle was saved, not only held in memory.
        StateManager.load();
        assertTrue(StateManager.isFirstActive());

        Session.getInstance().firstPending = "first";
        tickAt(60);
        assertEquals("first", ((Toast) WorldObjects.toasts.messages.lastElement()).text);

        // A limit of 999999 is stored exactly as entered, and at frame 15 the counter drops from 2
        // to 1.
        Session.count = 2;
        StateManager.getInstance().submit("999999", "");
        assertEquals("999999", RecordStorage.loadString(""));
        tickAt(15);
        assertEquals(1, Session.count);
    }

    @Test
    public void aLimitFiresOnlyEveryFifteenFramesAndClearsWhenNothingIsLeft() {
        Session.count = 3;
        StateManager.getInstance().submit("999999", "");
        tickAt(16);
        assertEquals(3, Session.count);
        tickAt(30);
        assertEquals(2, Session.count);

        // With the counter at 0 at frame 45 the limit is dropped, so at frame 60 a counter of 3 is
        // left as it is.
        Session.count = 0;
        tickAt(45);
        Session.count = 3;
        tickAt(60);
        assertEquals(3, Session.count);
    }

    @Test
    public void aLimitThatIsNoNumberOrNegativeIsRefused() {
        RecordStorage.saveString("", "7");
        // Neither a negative limit nor a non-numeric one replaces the stored 7.
        StateManager.getInstance().submit("-1", "");
        StateManager.getInstance().submit("soon", "");
        assertEquals("7", RecordStorage.loadString(""));
    }

    @Test
    public void theThirdToggleNeverTurnsOn() {
        StateManager.getInstance().onEvent(3, null);
        assertFalse(StateManager.isThirdActive());
    }

    @Test
    public void aNoticeWaitsForTheThrottle() {
        StateManager.getInstance().onEvent(2, null);
        Session.getInstance().secondPending = "second";
        // A throttle fired just now holds the pending notice back at frame 60. Reset to 0, it lets
        // the notice through at frame 120.
        Session.getInstance().throttle.lastFired = Clock.now();
        tickAt(60);
        assertTrue(WorldObjects.toasts.messages.isEmpty());
        Session.getInstance().throttle.lastFired = 0;
        tickAt(120);
        assertEquals("second", ((Toast) WorldObjects.toasts.messages.lastElement()).text);
        StateManager.getInstance().onEvent(2, null);
    }

    @Test
    public void theListShowsTheTogglesAndLimitsAndALimitEntryOpensThePanel() {
        StateManager.showMenu();
        assertTrue(main.GameCanvas.menu.isShowing);
        main.GameCanvas.menu.isShowing = false;

        // The row is preset to 100, yet typing 1 and then 2 after the panel opens saves 12, so
        // opening the panel starts the row afresh.
        Screen.getInstance().row.setText("100");
        StateManager.getInstance().onEvent(4, null);
        assertTrue(main.GameCanvas.currentScreen == Screen.getInstance());
        Screen.getInstance().row.type('1');
        Screen.getInstance().row.type('2');
        Screen.getInstance().submit();
        assertEquals("12", RecordStorage.loadString(""));
    }
}
