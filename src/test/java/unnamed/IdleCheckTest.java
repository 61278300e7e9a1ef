/*
 * Tests IdleCheck, which looks through LimitedTask.items for open tasks and, when restarted, posts
 * one timer and later queues the commands of the open tasks. Each test empties the task list and
 * the command queue and sets the player's active name to fishing, so a task with that name counts
 * as active rather than pending.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class IdleCheckTest {

    @Before
    public void tasks() {
        LimitedTask.items.removeAllElements();
        Controller.commands.removeAllElements();
        Entity.player().activeName = "fishing";
    }

    @Test
    public void everyFiveMinutesTheOpenLimitedTasksRunAgain() {
        LimitedTask.items.addElement(new LimitedTask(1, 2, 3, "mining", new ShortTask((short) 11)));
        // Its second and third values are equal, which the second test treats as done.
        LimitedTask.items.addElement(new LimitedTask(1, 3, 3, "hunting", new ShortTask((short) 12)));
        LimitedTask.items.addElement(new LimitedTask(2, 0, 3, "trading", new ShortTask((short) 13)));
        // new String gives an equal but distinct object, so matching the active name must compare
        // contents, not identity.
        LimitedTask.items.addElement(new LimitedTask(1, 0, 3, new String("fishing"), new ShortTask((short) 14)));
        assertTrue(IdleCheck.hasPending());
        // restart posts exactly one timer id, 1, and the check is no longer idle.
        int posted = Scheduler.timer().ids.size();
        IdleCheck.restart();
        assertFalse(IdleCheck.isIdle());
        assertEquals(posted + 1, Scheduler.timer().ids.size());
        assertEquals(new Integer(1), Scheduler.timer().ids.lastElement());

        // Only command 11 comes out: hunting is done, fishing is active, and trading, the one task
        // whose first value is 2, is left out too.
        IdleCheck.flush();
        PendingQueue.flush();
        assertEquals(1, Controller.commands.size());
        assertEquals(new Short((short) 11), Controller.commands.elementAt(0));
    }

    @Test
    public void doneOrActiveTasksAreNotPending() {
        LimitedTask.items.addElement(new LimitedTask(1, 3, 3, "hunting", null));
        LimitedTask.items.addElement(new LimitedTask(1, 0, 3, new String("fishing"), null));
        assertFalse(IdleCheck.hasPending());
    }
}
