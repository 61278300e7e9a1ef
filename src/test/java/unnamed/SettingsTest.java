/*
 * Tests settings items that keep their state in the record store: on/off toggles, number sliders
 * set directly or through the input panel, sliders that step through named options, and the
 * background loop task. Before each test the store and the toast list are cleared. As a result
 * every refusal can be counted as one toast, and every load sees only what the test saved. Toggles
 * and sliders are built from data objects whose key names their record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class SettingsTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Before
    public void clean() {
        RecordStorage.clearAll();
        WorldObjects.toasts.clear();
    }

    /**
     * Two toggles made with the same key share one stored value, which lets a new item stand in
     * for the app after a restart.
     */
    private static ToggleItem toggle(String key, boolean readOnly) {
        ToggleData data = new ToggleData();
        data.text = key;
        data.readOnly = readOnly;
        return new ToggleItem(data);
    }

    @Test
    public void aToggleSurvivesARestartThroughRms() {
        ToggleItem item = toggle("lines", false);
        item.select();
        assertTrue(item.isChecked());

        ToggleItem again = toggle("lines", false);
        assertFalse(again.isChecked());
        // A fresh item starts unchecked and picks up the saved state only once load() is called.
        again.load();
        assertTrue(again.isChecked());
        // Selecting again turns it off and saves that, so the third item's load below overrides
        // its local true with the stored false.
        again.select();

        ToggleItem third = toggle("lines", false);
        third.setChecked(true);
        third.load();
        assertFalse(third.isChecked());
    }

    @Test
    public void aReadOnlyToggleOnlyShowsItsLabel() {
        ToggleItem item = toggle("lines", true);
        // Read-only: selecting neither checks the item nor writes a record (loadInt gives -1 for a
        // missing key), and only one toast is shown.
        item.select();
        assertFalse(item.isChecked());
        assertEquals(-1, RecordStorage.loadInt("lines"));
        assertEquals(1, WorldObjects.toasts.messages.size());
    }

    /** A slider over a value kept in a Double, as its getter and setter see it. */
    private static SliderItem slider(String key, boolean decimal, final Double[] value) {
        SliderData data = new SliderData();
        data.key = key;
        data.name = key;
        data.hint = "h";
        data.min = 0;
        data.max = 100;
        data.integer = !decimal;
        // getter and setter are separate holders over the same one-element array. The slider reads
        // the current Double through one and writes a new Double through the other, and the test
        // can watch both from outside.
        data.getter = new ValueHolder() {
            public Object get() { return value[0]; }
            public void set(Object v) { }
        };
        data.setter = new ValueHolder() {
            public Object get() { return null; }
            public void set(Object v) { value[0] = (Double) v; }
        };
        return new SliderItem(data);
    }

    @Test
    public void aSliderRefusesANonNumberAndSavesANumber() {
        Double[] value = {new Double(5)};
        SliderItem item = slider("limit", false, value);
        // Not a number: the value stays 5 and one toast is shown.
        item.submit("abc", "limit");
        assertEquals(5.0, item.value(), 0);
        assertEquals(1, WorldObjects.toasts.messages.size());

        item.submit("42", "limit");
        assertEquals(42.0, item.value(), 0);
        item.save();

        Double[] restarted = {new Double(0)};
        SliderItem again = slider("limit", false, restarted);
        // A new slider over a zeroed value gets 42 back from the store through its setter.
        again.load();
        assertEquals(42.0, again.value(), 0);
    }

    @Test
    public void aValueTypedOnThePanelGoesToTheSlider() {
        Double[] value = {new Double(5)};
        SliderItem item = slider("limit", false, value);
        main.GameCanvas.currentScreen = null;
        // With no current screen, selecting opens the shared input panel, filled with the value as
        // Double prints it.
        item.select();
        Screen panel = Screen.getInstance();
        assertTrue(main.GameCanvas.currentScreen == panel);
        assertEquals("5.0", panel.row.getText());
        // Three code-8 backspaces erase "5.0". The final 42 shows the 'x' was not kept, and code
        // 10 submits the row and clears the panel's target.
        int[] keys = {8, 8, 8, 'x', '4', '2', 10};
        for (int i = 0; i < keys.length; i++) {
            main.GameCanvas.keyCode = keys[i];
            panel.update();
        }
        assertEquals(42.0, item.value(), 0);
        assertEquals(null, panel.target);
    }

    @Test
    public void aSliderRefusesValuesOutOfItsRangeAndOtherRows() {
        Double[] value = {new Double(5)};
        SliderItem item = slider("limit", false, value);
        // Three refusals: 101 is over the maximum of 100, "other" is not this slider's key, and
        // 2.5 is not whole on an integer slider. Only two toasts follow, so one of the refusals is
        // silent.
        item.submit("101", "limit");
        item.submit("7", "other");
        item.submit("2.5", "limit");
        assertEquals(5.0, item.value(), 0);
        assertEquals(2, WorldObjects.toasts.messages.size());
    }

    @Test
    public void aDecimalSliderTakesAPointOrAComma() {
        Double[] value = {new Double(5)};
        SliderItem item = slider("ratio", true, value);
        // A decimal slider reads the comma as a decimal point, so "2,5" becomes 2.5.
        item.submit("2,5", "ratio");
        assertEquals(2.5, item.value(), 0);
        item.submit("0.25", "ratio");
        assertEquals(0.25, item.value(), 0);
        item.save();
        assertEquals(0.25, RecordStorage.readDouble("ratio"), 0);
        // A key that was never written reads back as Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, RecordStorage.readLong("none"));
    }

    @Test
    public void aSliderWithOptionsStepsAndWrapsAround() {
        Double[] value = {new Double(1)};
        SliderData data = new SliderData();
        data.options = new String[] {"a", "b", "c"};
        final Double[] v = value;
        data.getter = new ValueHolder() {
            public Object get() { return v[0]; }
            public void set(Object o) { }
        };
        data.setter = data.getter;
        data.setter = new ValueHolder() {
            public Object get() { return null; }
            public void set(Object o) { v[0] = (Double) o; }
        };
        SliderItem item = new SliderItem(data);
        // The value 1 picks the second option; each select steps one option on and wraps from the
        // last back to the first.
        assertEquals("b", item.currentOption());
        item.select();
        assertEquals("c", item.currentOption());
        item.select();
        assertEquals("a", item.currentOption());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aSliderNeedsOptionsOrAHint() {
        // Given neither options nor a hint, the constructor throws.
        new SliderItem(new SliderData());
    }

    /** Counts its steps. */
    static final class Counter extends LoopTask {
        /**
         * volatile, so the test thread sees the increments made on the loop thread every 5 ms.
         */
        volatile int steps;

        protected int getDelay() {
            return 5;
        }

        protected void step() {
            steps++;
        }
    }

    /**
     * Polls every 5 ms and gives up after 400 tries, about two seconds, so a stuck task fails the
     * assertion instead of hanging the run.
     */
    private static void waitFor(Counter task, int steps) throws InterruptedException {
        for (int i = 0; i < 400 && task.steps < steps; i++) {
            Thread.sleep(5);
        }
    }

    @Test
    public void theLoopTaskRepeatsUntilItIsStopped() throws InterruptedException {
        Counter task = new Counter();
        // setInstance makes this the task that the static LoopTask.setRunning starts and stops.
        ThreadTask.setInstance(task);
        LoopTask.setRunning(true);
        waitFor(task, 3);
        assertTrue(task.steps >= 3);
        LoopTask.setRunning(false);
        assertFalse(task.isRunning());
        // Two 50 ms windows with no new steps show the thread has stopped, not merely slowed.
        Thread.sleep(50);
        int stopped = task.steps;
        Thread.sleep(50);
        assertEquals(stopped, task.steps);

        // A null argument flips the running state: this call starts the loop again, and the second
        // one stops it.
        task.setRunning((Boolean) null);
        assertTrue(task.isRunning());
        waitFor(task, stopped + 2);
        assertTrue(task.steps >= stopped + 2);
        task.setRunning((Boolean) null);
        assertFalse(task.isRunning());
    }

    @Test
    public void aRestartedLoopTaskLoopsOnOneThread() throws InterruptedException {
        Counter task = new Counter();
        ThreadTask.setInstance(task);
        LoopTask.setRunning(true);
        LoopTask.setRunning(false);
        LoopTask.setRunning(true); // before the first thread has run
        waitFor(task, 3);
        Thread first = task.thread;
        LoopTask.setRunning(false);
        LoopTask.setRunning(true); // while it loops
        Thread.sleep(50);
        Thread second = task.thread;
        Thread.sleep(50);
        LoopTask.setRunning(false);
        // The first thread must have ended, and the restart while looping must not replace the
        // loop thread: the same thread is still there after a further 50 ms.
        assertFalse(first.isAlive());
        assertSame(second, task.thread);
    }
}
